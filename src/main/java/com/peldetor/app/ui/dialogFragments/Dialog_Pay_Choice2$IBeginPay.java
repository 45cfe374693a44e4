package com.peldetor.app.ui.dialogFragments;

public interface Dialog_Pay_Choice2$IBeginPay {
    /**
     * Receives the getCodeStr value of the chosen PaywayEnum.
     */
    public abstract void pay(String s);

}
