/*
 * Shows a course's detail page, made of a collapsing header with an image banner, a RecyclerView
 * of sections built from the server response, and a bottom bar for collecting, opening the tutor's
 * shop, chatting and buying. onActivityCreate inflates and binds the views. initView reads the
 * class_id and jid extras and sets up the header and bottom-bar listeners, and through initDel it
 * creates the row delegates and calls getData. On success getData stores the response in the bean
 * field, sets the buy button and collection icon, fills the banner and installs a new adapter from
 * createAdapter. If the request fails before any success, it shows a retry row instead. The shop,
 * chat, buy and collection handlers all read the stored bean.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ClassDetailsBean;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.callback.OnItemClickListener;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.CenterTextDel;
import com.sc.qianlian.hanfumen.del.CommentsDel;
import com.sc.qianlian.hanfumen.del.CommentsImgDel;
import com.sc.qianlian.hanfumen.del.CourseDetailsUserInfoDel;
import com.sc.qianlian.hanfumen.del.CourseInfoDel;
import com.sc.qianlian.hanfumen.del.ImgDel;
import com.sc.qianlian.hanfumen.del.LabelDel;
import com.sc.qianlian.hanfumen.del.LeftTextDel;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.del.RecommendedItemDel;
import com.sc.qianlian.hanfumen.del.TextDel;
import com.sc.qianlian.hanfumen.fragment.MyPhotoViewFragment;
import com.sc.qianlian.hanfumen.manager.IntentManage;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideImageLoader;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.ShareUtils;
import com.sc.qianlian.hanfumen.util.StatusBarUtil;
import com.sc.qianlian.hanfumen.util.ViewUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailsActivity extends BaseActivity {
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.tag)
    ImageView tag;
    @Bind(R.id.tv_title_name2)
    TextView tvTitleName2;
    @Bind(R.id.ll_user_info2)
    LinearLayout llUserInfo2;
    @Bind(R.id.ll_center2)
    RelativeLayout llCenter2;
    @Bind(R.id.iv_left2)
    ImageView ivLeft2;
    @Bind(R.id.ll_left2)
    LinearLayout llLeft2;
    @Bind(R.id.iv_right_sec2)
    ImageView ivRightSec2;
    @Bind(R.id.ll_icon_right_sec2)
    LinearLayout llIconRightSec2;
    @Bind(R.id.ll_right2)
    LinearLayout llRight2;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    /**
     * getData replaces this whole adapter on every load rather than updating it in place.
     */
    private BaseAdapter baseAdapter;
    /**
     * noData is the row shown when loading fails before any success, and its click shows progress
     * and calls getData again. noData2 is the row shown when a successful response carries no
     * data.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<ClassDetailsBean.TutorInfoBean> courseDetailsUserInfoDel;

    /**
     * Holds the course id from the class_id extra. The value -1 means the extra was absent, and
     * initView treats that as an error.
     */
    private int class_id;
    @Bind(R.id.iv_collection)
    TextView ivCollection;
    @Bind(R.id.ll_collection)
    LinearLayout llCollection;
    @Bind(R.id.ll_shop)
    LinearLayout llShop;
    @Bind(R.id.ll_send_msg)
    LinearLayout llSendMsg;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.ll_bottom)
    RelativeLayout llBottom;
    @Bind(R.id.parent)
    RelativeLayout parent;
    /**
     * This heading delegate is defined inline with the field instead of in initDel, and it sets
     * the dark text color itself each time a row binds.
     */
    private CreateHolderDelegate<String> textTitleDel = new CreateHolderDelegate<String>() {

        @Override
        protected int onSpanSize() {
            // This matches the 6 passed to the crate factories in initDel, except
            // RecommendedItemDel, which gets 3.
            return 6;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_text_white_label;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<String>(itemView) {

                @Override
                protected void bindView(String o) {
                    TextView textView = (TextView) itemView.findViewById(R.id.tv_title);
                    textView.setText(o);
                    textView.setTextColor(getResources().getColor(R.color.black_333));
                }
            };
        }
    };
    private CreateHolderDelegate<ClassDetailsBean.CurriculumInfoBean> courseInfoDel;
    private CreateHolderDelegate<String> leftTextDel;
    private CreateHolderDelegate<String> centerTextDel;
    private CreateHolderDelegate<ClassDetailsBean.CurriculumCommentBean> commentsDel;
    private CreateHolderDelegate<ClassDetailsBean.YouLikeBean> recommendedItemDel;
    private CreateHolderDelegate<String> lableDel;
    /**
     * Holds the last successful response. The shop, chat, buy and collection handlers read tutor
     * and course data from it.
     */
    private ClassDetailsBean bean;
    /**
     * Tracks whether the course is collected. It is set from is_collection_curriculum on each load
     * and from the sent type after a successful careClass, and it decides which value the
     * collection button sends.
     */
    private boolean isCare;
    /**
     * Stays true until the first successful load. onError checks it so that a failed reload keeps
     * the content already on screen.
     */
    private boolean isFirstLoad;
    private CreateHolderDelegate<List<String>> commentsImgDel;
    /**
     * Sent to getClassDetails together with class_id; it is -1 when the intent has no jid extra.
     */
    private int jid = -1;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_coursedetails_layout);
        // The @Bind fields stay null until this call.
        ButterKnife.bind(this);
        // The loader shown here is dismissed in getData's onFinished.
        showProgress();
    }

    @Override
    protected void initView() {
        // The base class's title bar is hidden because this screen uses its own collapsing header.
        title_bar.setVisibility(View.GONE);
        isFirstLoad = true;
        ViewUtil.setNumOfScreenWidthNoPadding(this, banner, 1);
        // The header starts collapsed, and getData expands it only when the course has banner
        // images.
        appBar.setExpanded(false);
        // The bottom bar stays hidden until a loaded response selects which buy state to show.
        llBottom.setVisibility(View.GONE);

        class_id = getIntent().getIntExtra("class_id", -1);
        jid = getIntent().getIntExtra("jid", -1);
        // The toolbar grows by the status bar height and gets the same amount of top padding, so
        // its original content area sits below the status bar.
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height += StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {


            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Computes the fraction of the header scrolled away. With a range of 400 and an
                // offset of -100, f = 100/400 = 0.25, and fully collapsed (-400) gives 1, so the
                // title block fades in as the header collapses.
                float f = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                llCenter2.setAlpha(f);
            }


        });

        // Without a course id there is nothing to request, so a toast is shown and the screen
        // closes; otherwise initDel starts the first load.
        if (class_id == -1) {
            NToast.show("当前课程参数有误，请重试");
            onBackPressed();
        } else {
            initDel();
        }

        llCollection.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Collecting needs a logged-in user; otherwise the login screen opens and no
                // request is sent.
                if (!LoginUtil.isLogin()) {
                    startActivity(new Intent(ClassDetailsActivity.this, LoginActivity.class));
                    return;
                }
                // isCare picks the request value: 0 when the course is already collected and 1
                // when it is not.
                if (isCare) {
                    careClass(0);
                    return;
                } else {
                    careClass(1);
                    return;

                }
            }
        });
        llShop.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(ClassDetailsActivity.this, ShopDetailsActivity.class);
                // Opens the shop using the tutor id from the stored bean.
                intent.putExtra("id", bean.getTutor_info().getId());
                startActivity(intent);
            }
        });


        llSendMsg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Starts a chat with the tutor, passing the nickname, id, head and tutor_im values
                // from the stored bean.
                IntentManage.startChatActivity(ClassDetailsActivity.this, bean.getTutor_info().getNickname(), bean.getTutor_info().getId(), bean.getTutor_info().getHead(),
                        bean.getTutor_info().getTutor_im());
            }
        });

    }

    /**
     * Creates the shared row delegates once and then fires the first request. getData's clearAll
     * calls and createAdapter both need these delegates to be set.
     */
    private void initDel() {
        noData = LoadErroDel.crate(6, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showProgress();
                getData();

            }

        });
        noData2 = NullDataDel.crate(6);
        courseInfoDel = CourseInfoDel.crate(6);
        leftTextDel = LeftTextDel.crate(6);
        // The centered row gets an empty item listener, so tapping it does nothing.
        centerTextDel = CenterTextDel.crate(6, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int postion) {
            }
        });
        lableDel = LabelDel.crate(6);
        commentsDel = CommentsDel.crate(6);
        courseDetailsUserInfoDel = CourseDetailsUserInfoDel.crate(6);
        recommendedItemDel = RecommendedItemDel.crate(3);
        commentsImgDel = CommentsImgDel.crate(6);
        getData();
    }

    /**
     * Builds a fresh adapter in this order: course info; a review heading with its count, the
     * review, its images and a centered row; tutor info; a details heading with text and image
     * rows; then a label with the recommended items. Each section is added only when its data
     * exists.
     */
    private BaseAdapter createAdapter(ClassDetailsBean bean) {
        BaseAdapter baseAdapter = new BaseAdapter();
        if (bean.getCurriculum_info() != null)
            baseAdapter.injectHolderDelegate(courseInfoDel.cleanAfterAddData(bean.getCurriculum_info()));


        if (bean.getCurriculum_comment() != null) {
            baseAdapter.injectHolderDelegate(leftTextDel.cleanAfterAddData("课程评价(" + bean.getCurriculum_comment().getCurriculum_comment_num() + ")"));
            baseAdapter.injectHolderDelegate(commentsDel.cleanAfterAddData(bean.getCurriculum_comment()));

            // The review images get a row only when their list is non-empty.
            if (bean.getCurriculum_comment().getImg()!=null&&bean.getCurriculum_comment().getImg().size()>0)
                baseAdapter.injectHolderDelegate(commentsImgDel.cleanAfterAddData(bean.getCurriculum_comment().getImg()));


            baseAdapter.injectHolderDelegate(centerTextDel.cleanAfterAddData("查看全部评价"));
        }
        if (bean.getTutor_info() != null)
            baseAdapter.injectHolderDelegate(courseDetailsUserInfoDel.cleanAfterAddData(bean.getTutor_info()));
        if (bean.getCurriculum_info() != null && bean.getCurriculum_info().getDetails() != null && bean.getCurriculum_info().getDetails().size() > 0) {
            baseAdapter.injectHolderDelegate(textTitleDel.cleanAfterAddData("图文详情"));
            List<ClassDetailsBean.CurriculumInfoBean.DetailsBean> detailsBeans = bean.getCurriculum_info().getDetails();
            // The first pass collects the value of every entry whose type is not 1, so that each
            // image row receives the full image list.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < detailsBeans.size(); i++) {
                if (detailsBeans.get(i).getType() != 1) {
                    list.add(detailsBeans.get(i).getValue());

                }

            }

            // The second pass keeps server order. For example, entries [image a, type-1 t, image
            // b] give list [a, b] and the rows image a, text t, image b, with both image rows
            // holding [a, b].
            for (int i = 0; i < detailsBeans.size(); i++) {
                if (detailsBeans.get(i).getType() == 1) {
                    // TextDel and ImgDel are built anew for each entry, while the other sections
                    // reuse delegates created in initDel.
                    baseAdapter.injectHolderDelegate(TextDel.crate(6).cleanAfterAddData(detailsBeans.get(i).getValue()));
                } else {
                    baseAdapter.injectHolderDelegate(ImgDel.crate(6, list, detailsBeans.get(i).getValue()).cleanAfterAddData(detailsBeans.get(i).getValue()));
                }
            }

        }

        if (bean.getYou_like() != null && bean.getYou_like().size() > 0) {
            baseAdapter.injectHolderDelegate(lableDel.cleanAfterAddData("猜你喜欢"));
            List<ClassDetailsBean.YouLikeBean> youLikeBeans = bean.getYou_like();
            baseAdapter.injectHolderDelegate(recommendedItemDel.cleanAfterAddAllData(youLikeBeans));
        }

        // The layout manager is attached here, and getData then sets the adapter on the
        // RecyclerView.
        baseAdapter.setLayoutManager(recycle);

        return baseAdapter;
    }

    @OnClick({R.id.ll_left2, R.id.ll_icon_right_sec2})
    public void onViewClicked(View view) {
        // The left area goes back, and the right icon opens sharing for this course by passing
        // parent, class_id and 1010 to ShareUtils.
        switch (view.getId()) {
            case R.id.ll_left2:
                onBackPressed();
                return;
            case R.id.ll_icon_right_sec2:
                ShareUtils.getShareContent(parent, this, null, class_id, 1010, null);
                return;
        }
    }

    /**
     * Requests the course and rebuilds the screen from the response. It is called from initDel and
     * from the retry row.
     */
    private void getData() {

        ApiManager.getClassDetails(class_id, jid, new OnRequestSubscribe<BaseBean<ClassDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassDetailsBean> data) {
                // Any success ends the first-load phase, so later errors leave the current content
                // in place.
                isFirstLoad = false;
                noData.clearAll();
                noData2.clearAll();
                ClassDetailsBean bean = data.getData();
                if (bean != null) {

                    // is_commodity_Invalid chooses the bottom bar. A value of 1 gives an active
                    // buy button, 2 and 3 both show a grey label, and 4 hides the bar and sets the
                    // title. Any other value leaves the bar as it was.
                    if (bean.getCurriculum_info().getIs_commodity_Invalid() == 1) {
                        tvBuy.setText("立即购买");
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.green));
                        tvBuy.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    startActivity(new Intent(ClassDetailsActivity.this, LoginActivity.class));
                                    return;
                                }
                                //如果当前是自己的
                                if ((int) SPUtil.get("userid", SPUtil.Type.INT) == ClassDetailsActivity.this.bean.getTutor_info().getId()) {
                                    NToast.show("不能购买自己的商品哦~");
                                    return;
                                }
                                Intent intent = new Intent(ClassDetailsActivity.this, SubmitOrderActivity.class);
                                intent.putExtra("shop_name", ClassDetailsActivity.this.bean.getTutor_info().getNickname());
                                intent.putExtra("cid", ClassDetailsActivity.this.bean.getCurriculum_info().getId());
                                startActivity(intent);
                            }
                        });
                        llBottom.setVisibility(View.VISIBLE);

                    } else if (bean.getCurriculum_info().getIs_commodity_Invalid() == 2) {
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                        tvBuy.setText("课程已下架");
                        llBottom.setVisibility(View.VISIBLE);

                    } else if (bean.getCurriculum_info().getIs_commodity_Invalid() == 3) {
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                        tvBuy.setText("课程已下架");
                        llBottom.setVisibility(View.VISIBLE);
                    } else if (bean.getCurriculum_info().getIs_commodity_Invalid() == 4) {
                        llBottom.setVisibility(View.GONE);
                        setTitle("课程过期不存在");
                    }

                    // A value of 1 marks the course as collected and shows icon_uncollection;
                    // anything else shows icon_collection. Bounds are set because
                    // setCompoundDrawables draws a drawable only within bounds that are already
                    // set.
                    if (bean.getIs_collection_curriculum() == 1) {
                        isCare = true;
                        Drawable drawable =getResources().getDrawable(R.mipmap.icon_uncollection);
                        drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        ivCollection .setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable =getResources().getDrawable(R.mipmap.icon_collection);
                        drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        ivCollection .setCompoundDrawables(null, drawable, null, null);
                        isCare = false;
                    }
                    // The bean is stored before the title, banner and click handlers read it.
                    ClassDetailsActivity.this.bean = bean;
                    tvTitleName2.setText(ClassDetailsActivity.this.bean.getCurriculum_info().getTitle());
                    if (ClassDetailsActivity.this.bean.getCurriculum_info() != null && ClassDetailsActivity.this.bean.getCurriculum_info().getImg() != null && ClassDetailsActivity.this.bean.getCurriculum_info().getImg().size() > 0) {
                        banner.setVisibility(View.VISIBLE);
                        banner.setImages(ClassDetailsActivity.this.bean.getCurriculum_info().getImg())
                                .setImageLoader(new GlideImageLoader()).setBannerStyle(2).setIndicatorGravity(6).isAutoPlay(false).start();
                        // One PhotourlBean per course image feeds the full-screen preview.
                        final List<PhotourlBean> photourlBeans = new ArrayList<>();
                        for (int i = 0; i < ClassDetailsActivity.this.bean.getCurriculum_info().getImg().size(); i++) {
                            PhotourlBean photourlBean = new PhotourlBean(ClassDetailsActivity.this.bean.getCurriculum_info().getImg().get(i));
                            photourlBeans.add(photourlBean);
                        }
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // record each child's on-screen bounds for the preview transition
                                for (int i = 0; i < banner.getChildCount(); i++) {
                                    // Each banner child's on-screen rectangle is stored on the
                                    // PhotourlBean at the same index, and a null child leaves an
                                    // empty Rect.
                                    View view = banner.getChildAt(i);
                                    Rect bounds = new Rect();

                                    if (view != null) {
                                        RelativeLayout relativeLayout1 = (RelativeLayout) view;
                                        relativeLayout1.getGlobalVisibleRect(bounds);
                                    }
                                    photourlBeans.get(i).setBounds(bounds);
                                    photourlBeans.get(i).setPhotourl(photourlBeans.get(i).getPhotourl());
                                }
                                // Opens the preview at the tapped position, using
                                // MyPhotoViewFragment for its pages and a number indicator.
                                GPreviewBuilder.from(ClassDetailsActivity.this).setData(photourlBeans).setCurrentIndex(position).setSingleFling(true).setUserFragment(MyPhotoViewFragment.class).setType(GPreviewBuilder.IndicatorType.Number).start();

                            }
                        });
                        // The header expands only when there are images; otherwise the banner is
                        // hidden and the header stays collapsed.
                        appBar.setExpanded(true);
                    } else {
                        banner.setVisibility(View.GONE);
                        appBar.setExpanded(false);
                    }
                    baseAdapter = createAdapter(bean);
                    recycle.setAdapter(baseAdapter);
                } else {
                    // A success with no data hides the bottom bar and shows only the empty row.
                    llBottom.setVisibility(View.GONE);
                    baseAdapter = BaseAdapter.createBaseAdapter();
                    baseAdapter.injectHolderDelegate(noData2.cleanAfterAddData(""));
                    baseAdapter.setLayoutManager(recycle);
                    recycle.setAdapter(baseAdapter);
                }
            }

            @Override
            public void onError(Exception ex) {
                // The retry row replaces the list only before the first success, and in every case
                // the exception goes to NToast.parsingException.
                if (isFirstLoad) {
                    appBar.setExpanded(false);
                    llBottom.setVisibility(View.GONE);
                    baseAdapter = BaseAdapter.createBaseAdapter();
                    baseAdapter.injectHolderDelegate(noData.cleanAfterAddData(""));
                    baseAdapter.setLayoutManager(recycle);
                    recycle.setAdapter(baseAdapter);
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Runs after both success and failure, closing the loader from onActivityCreate or
                // from the retry row.
                dismissProgress();
            }
        });

    }

    /**
     * Sends type 1 to collect the loaded course or 0 to uncollect it. On success, type 1 sets
     * isCare to true with icon_uncollection and type 0 sets it to false with icon_collection; on
     * error both stay unchanged.
     */
    private void careClass(final int type) {
        showProgress();

        ApiManager.careClass(bean.getCurriculum_info().getId(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (type == 1) {
                    isCare = true;
                    Drawable drawable =getResources().getDrawable(R.mipmap.icon_uncollection);
                    drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    ivCollection .setCompoundDrawables(null, drawable, null, null);
                } else {
                    isCare = false;
                    Drawable drawable =getResources().getDrawable(R.mipmap.icon_collection);
                    drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    ivCollection .setCompoundDrawables(null, drawable, null, null);
                }


            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Closes the progress shown at the start of careClass, whether or not the request
                // succeeded.
                dismissProgress();

            }
        });

    }


    @Override
    public void onBackPressed() {
        // Only calls the base class. It is also reached from the back area and when class_id is
        // missing.
        super.onBackPressed();

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields through the binder's unbind, after the base teardown.
        ButterKnife.unbind(this);
    }
}
