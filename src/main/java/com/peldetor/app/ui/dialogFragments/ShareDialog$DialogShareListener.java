package com.peldetor.app.ui.dialogFragments;

/**
 * ShareDialog also passes ShareTypeEnum.Unknow's code, for its web and report items.
 */
public interface ShareDialog$DialogShareListener {
    /**
     * @param which 1: weibo;
     *              2: qq;
     *              3: weixin;
     */
    void onShareSelected(int which);
}
