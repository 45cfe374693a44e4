/*
 * Binds the views of a ChooseAddressActivity to its fields and routes their taps to the activity's
 * methods. inject must run before the activity touches any bound field. It looks up each view by
 * id, casts it to the field's type and stores it, then attaches a listener. Each listener keeps
 * the target activity and forwards one event to one activity method. reset nulls the same nine
 * fields afterwards; the back view is never stored in a field, so there is nothing of it to clear.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldetor.app.R;

/**
 * Injector for ChooseAddressActivity
 */
public class ChooseAddressActivity$$ViewInjector {
  /**
   * findRequiredView throws when the id is absent from source, with the description string in the
   * message, so a layout missing any of these ids fails here and not later on a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.peldetor.app.ui.activity.main.ChooseAddressActivity target, Object source) {
    target.middleText = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_middle, "field 'mMiddleText'");
    target.searchEditText = (android.widget.EditText) finder.findRequiredView(source, R.id.et_search, "field 'mEditText'");
    View view;
    view = finder.findRequiredView(source, R.id.ib_clean, "field 'mCleanBtn' and method 'clickCleanBtn'");
    target.mCleanBtn = (android.widget.ImageButton) view;
    // The clean button and the delete-all row share one View variable with their lookup, so the
    // listener goes onto the view just stored in the matching field.
    view.setOnClickListener(new CleanClick(target));
    view = finder.findRequiredView(source, R.id.lv, "field 'mListView' and method 'onItemClick'");
    target.mListView = (android.widget.ListView) view;
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(new PoiItemClick(target));
    target.mPromptText = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_prompt, "field 'mPromptText'");
    target.searchHistoryLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_search_history, "field 'searchHistoryLl'");
    target.searchHistoryListView = (android.widget.ListView) finder.findRequiredView(source, R.id.search_lv, "field 'searchLv'");
    view = finder.findRequiredView(source, R.id.del_all_history, "field 'delAllHistory' and method 'clickDelBtn'");
    target.deleteAllHistoryLayout = (android.widget.RelativeLayout) view;
    view.setOnClickListener(new DeleteClick(target));
    target.searchResultsLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_search_results, "field 'searchResultsLl'");
    view = finder.findRequiredView(source, R.id.back, "method 'finishThis'");
    view.setOnClickListener(new BackClick(target));
  }

  /**
   * Only the fields set by inject are cleared; listeners stay attached to their views.
   */
  public static void reset(com.peldetor.app.ui.activity.main.ChooseAddressActivity target) {
    target.middleText = null;
    target.searchEditText = null;
    target.mCleanBtn = null;
    target.mListView = null;
    target.mPromptText = null;
    target.searchHistoryLayout = null;
    target.searchHistoryListView = null;
    target.deleteAllHistoryLayout = null;
    target.searchResultsLayout = null;
  }

  /**
   * ButterKnife's debouncing listener ignores a repeat click until its posted re-enable runs, so a
   * quick double tap calls clickCleanBtn once.
   */
  static final class CleanClick extends DebouncingOnClickListener {
    final ChooseAddressActivity activity;
    CleanClick(ChooseAddressActivity activity) {
      super();
      this.activity = activity;
    }

    @Override public void doClick(View view) {
      activity.clickCleanBtn();
    }
  }

  /**
   * A plain item listener with no debouncing; the id and view arguments are dropped.
   */
  static final class PoiItemClick implements AdapterView.OnItemClickListener {
    final ChooseAddressActivity activity;
    PoiItemClick(ChooseAddressActivity activity) {
      this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      activity.selectPoiItem(position);
    }
  }

  /**
   * Opens the clear-history confirmation through clickDelBtn; debounced like the other click
   * listeners.
   */
  static final class DeleteClick extends DebouncingOnClickListener {
    final ChooseAddressActivity activity;
    DeleteClick(ChooseAddressActivity activity) {
      super();
      this.activity = activity;
    }

    @Override public void doClick(View view) {
      activity.clickDelBtn();
    }
  }

  /**
   * Bound to the back view, which has no field; the tap ends the screen through finishThis.
   */
  static final class BackClick extends DebouncingOnClickListener {
    final ChooseAddressActivity activity;
    BackClick(ChooseAddressActivity activity) {
      super();
      this.activity = activity;
    }

    @Override public void doClick(View view) {
      activity.finishThis();
    }
  }
}
