/*
 * Binds the activity's layout views into its annotated fields and later clears them. bind looks up
 * each required view in source by its resource id through the Finder, casts it to the field's
 * widget type and stores it on target. unbind sets the same nineteen fields back to null. bind can
 * only find these views once the activity's content view has been set, which is why the activity
 * calls ButterKnife.bind right after setContentView.
 */
package com.syrotor.activitys.celendar;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrotor.R;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

public class CalendarSportDateActivity$$ViewBinder<T extends CalendarSportDateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls: findRequiredView fetches the view, and castView converts it to the
   * declared widget type. The quoted text names the field so the Finder can say which field failed
   * when a view is missing or has the wrong type. A failure here stops binding for every field
   * after it, so every id listed must exist in the layout that source holds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup order does not matter, since no binding reads another. Adding a view means adding
    // one findRequiredView and castView pair here, plus a matching null assignment in unbind.
    view = finder.findRequiredView(source, R.id.Calendar_Sportgridview, "field 'CalendarSportgridview'");
    target.CalendarSportgridview = (GridView) finder.castView(view, R.id.Calendar_Sportgridview, "field 'CalendarSportgridview'");
    view = finder.findRequiredView(source, R.id.tvView_weightdata, "field 'tvViewWeightdata'");
    target.tvViewWeightdata = (TextView) finder.castView(view, R.id.tvView_weightdata, "field 'tvViewWeightdata'");
    view = finder.findRequiredView(source, R.id.relaCalendarSportRecordUp, "field 'relaCalendarSportRecordUp'");
    target.relaCalendarSportRecordUp = (RelativeLayout) finder.castView(view, R.id.relaCalendarSportRecordUp, "field 'relaCalendarSportRecordUp'");
    view = finder.findRequiredView(source, R.id.tvIcon, "field 'tvIcon'");
    target.tvIcon = (TextView) finder.castView(view, R.id.tvIcon, "field 'tvIcon'");
    view = finder.findRequiredView(source, R.id.chart_line_weight, "field 'chartLineWeight'");
    target.chartLineWeight = (LineChartView) finder.castView(view, R.id.chart_line_weight, "field 'chartLineWeight'");
    view = finder.findRequiredView(source, R.id.tvWeightNum, "field 'tvWeightNum'");
    target.tvWeightNum = (TextView) finder.castView(view, R.id.tvWeightNum, "field 'tvWeightNum'");
    view = finder.findRequiredView(source, R.id.RealWeight, "field 'RealWeight'");
    target.RealWeight = (RelativeLayout) finder.castView(view, R.id.RealWeight, "field 'RealWeight'");
    view = finder.findRequiredView(source, R.id.tvLine1, "field 'tvLine1'");
    target.tvLine1 = (TextView) finder.castView(view, R.id.tvLine1, "field 'tvLine1'");
    view = finder.findRequiredView(source, R.id.tvIcon2, "field 'tvIcon2'");
    target.tvIcon2 = (TextView) finder.castView(view, R.id.tvIcon2, "field 'tvIcon2'");
    view = finder.findRequiredView(source, R.id.chart_Train, "field 'chartTrain'");
    target.chartTrain = (ColumnChartView) finder.castView(view, R.id.chart_Train, "field 'chartTrain'");
    view = finder.findRequiredView(source, R.id.tvTrainNum, "field 'tvTrainNum'");
    target.tvTrainNum = (TextView) finder.castView(view, R.id.tvTrainNum, "field 'tvTrainNum'");
    view = finder.findRequiredView(source, R.id.RealTrain, "field 'RealTrain'");
    target.RealTrain = (RelativeLayout) finder.castView(view, R.id.RealTrain, "field 'RealTrain'");
    view = finder.findRequiredView(source, R.id.tvLine2, "field 'tvLine2'");
    target.tvLine2 = (TextView) finder.castView(view, R.id.tvLine2, "field 'tvLine2'");
    view = finder.findRequiredView(source, R.id.tvIcon3, "field 'tvIcon3'");
    target.tvIcon3 = (TextView) finder.castView(view, R.id.tvIcon3, "field 'tvIcon3'");
    view = finder.findRequiredView(source, R.id.chart_Walk, "field 'chartWalk'");
    target.chartWalk = (ColumnChartView) finder.castView(view, R.id.chart_Walk, "field 'chartWalk'");
    view = finder.findRequiredView(source, R.id.tvWalkNum, "field 'tvWalkNum'");
    target.tvWalkNum = (TextView) finder.castView(view, R.id.tvWalkNum, "field 'tvWalkNum'");
    view = finder.findRequiredView(source, R.id.RealByFoot, "field 'RealByFoot'");
    target.RealByFoot = (RelativeLayout) finder.castView(view, R.id.RealByFoot, "field 'RealByFoot'");
    view = finder.findRequiredView(source, R.id.relaCalendarSportRecordDown, "field 'relaCalendarSportRecordDown'");
    target.relaCalendarSportRecordDown = (RelativeLayout) finder.castView(view, R.id.relaCalendarSportRecordDown, "field 'relaCalendarSportRecordDown'");
    view = finder.findRequiredView(source, R.id.tvWhiteBackground, "field 'tvWhiteBackground'");
    target.tvWhiteBackground = (TextView) finder.castView(view, R.id.tvWhiteBackground, "field 'tvWhiteBackground'");
  }

  /**
   * unbind nulls every field that bind filled, so the target no longer holds references into a
   * view tree that has been discarded. Code that reads these fields after unbind will see null.
   */
  @Override public void unbind(T target) {
    target.CalendarSportgridview = null;
    target.tvViewWeightdata = null;
    target.relaCalendarSportRecordUp = null;
    target.tvIcon = null;
    target.chartLineWeight = null;
    target.tvWeightNum = null;
    target.RealWeight = null;
    target.tvLine1 = null;
    target.tvIcon2 = null;
    target.chartTrain = null;
    target.tvTrainNum = null;
    target.RealTrain = null;
    target.tvLine2 = null;
    target.tvIcon3 = null;
    target.chartWalk = null;
    target.tvWalkNum = null;
    target.RealByFoot = null;
    target.relaCalendarSportRecordDown = null;
    target.tvWhiteBackground = null;
  }
}
