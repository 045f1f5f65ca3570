/*
 * Binds the fifteen views of the course evaluation screen to the target activity's fields, and
 * clears them again. bind looks up each view by resource id in source through the finder, then
 * casts it to the field's type. unbind nulls the same fields, so the activity keeps no view
 * references after it. The quoted string passed with each call names the field, for the error
 * raised when a required view is missing.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.sc.qianlian.hanfumen.R;

/**
 * Works with any subclass of the activity, because only the package-visible bound fields are
 * touched.
 */
public class PostClassEvaluationActivity$$ViewBinder<T extends PostClassEvaluationActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, so a layout that lacks any of these ids fails
     * here instead of leaving a null field. The cast then checks the view against the field type,
     * such as RatingBar or RecyclerView.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; it only carries each found view into the cast on the next line.
        View view;
        view = finder.findRequiredView(source, R.id.tv_q1, "field 'tvQ1'");
        target.tvQ1 = finder.castView(view, R.id.tv_q1, "field 'tvQ1'");
        view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
        target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.ed_replay, "field 'edReplay'");
        target.edReplay = finder.castView(view, R.id.ed_replay, "field 'edReplay'");
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.iv_ningming, "field 'ivNingming'");
        target.ivNingming = finder.castView(view, R.id.iv_ningming, "field 'ivNingming'");
        view = finder.findRequiredView(source, R.id.iv_shop, "field 'ivShop'");
        target.ivShop = finder.castView(view, R.id.iv_shop, "field 'ivShop'");
        view = finder.findRequiredView(source, R.id.tv_q2, "field 'tvQ2'");
        target.tvQ2 = finder.castView(view, R.id.tv_q2, "field 'tvQ2'");
        view = finder.findRequiredView(source, R.id.ratingbar2, "field 'ratingbar2'");
        target.ratingbar2 = finder.castView(view, R.id.ratingbar2, "field 'ratingbar2'");
        view = finder.findRequiredView(source, R.id.tv_num2, "field 'tvNum2'");
        target.tvNum2 = finder.castView(view, R.id.tv_num2, "field 'tvNum2'");
        view = finder.findRequiredView(source, R.id.tv_q3, "field 'tvQ3'");
        target.tvQ3 = finder.castView(view, R.id.tv_q3, "field 'tvQ3'");
        view = finder.findRequiredView(source, R.id.ratingbar3, "field 'ratingbar3'");
        target.ratingbar3 = finder.castView(view, R.id.ratingbar3, "field 'ratingbar3'");
        view = finder.findRequiredView(source, R.id.tv_num3, "field 'tvNum3'");
        target.tvNum3 = finder.castView(view, R.id.tv_num3, "field 'tvNum3'");
        view = finder.findRequiredView(source, R.id.rl_niming, "field 'rlNiming'");
        target.rlNiming = finder.castView(view, R.id.rl_niming, "field 'rlNiming'");
        view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    }

    /**
     * Nulls exactly the fields that bind set, in the same order, so any field added to bind needs
     * a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.tvQ1 = null;
        target.ratingbar = null;
        target.tvNum = null;
        target.edReplay = null;
        target.recycle = null;
        target.ivNingming = null;
        target.ivShop = null;
        target.tvQ2 = null;
        target.ratingbar2 = null;
        target.tvNum2 = null;
        target.tvQ3 = null;
        target.ratingbar3 = null;
        target.tvNum3 = null;
        target.rlNiming = null;
        target.ivImg = null;
    }
}
