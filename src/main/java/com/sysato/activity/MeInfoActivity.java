/*
 * Shows the personal-center screen: a login panel for guests or, for a logged-in user, their
 * avatar, nickname and coin balance fetched from the server, plus rows that each open another
 * screen. Views are injected by the annotation-processed subclass, which calls initView once the
 * layout is bound. onResume then reloads the profile each time the screen comes to the foreground
 * and listens for a "refresh" event that reloads it again. The profile request chains into the
 * balance request, and several profile fields are written to shared preferences for other screens
 * to read.
 */
package com.sysato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysato.R;
import com.sysato.activity.zixuangu.MyDisplayMetrics;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.MeInfoDetialsEntitty;
import com.sysato.module.MyCoinsAccountEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rx.RxManager;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.ShareUtil;
import com.sysato.utils.SpUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UserUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 个人信息页
 */
@EActivity(R.layout.activity_me_info)
public class MeInfoActivity extends BaseActivity<SingleControl> {

    /**
     * Injected fields are assigned by the generated subclass's onViewChanged before initView runs;
     * a field stays null if the layout has no view with that id.
     */
    @ViewById
    CircleImageView fragment_me_header;//头像

    @ViewById
    TextView fragment_me_title;

    @ViewById
    TextView fragment_me_user_type;

    /**
     * Made visible in initViews and given the settings drawable.
     */
    @ViewById
    ImageView iv_calender;
    @ViewById
    TextView view_go_login;
    @ViewById
    TextView tvMyCoins;

    @ViewById
    ImageView iv_back;
    @ViewById
    Toolbar toolbar1;

    @ViewById
    TextView toolbar_username;

    @ViewById
    ConstraintLayout layout_not_login;
    @ViewById
    ConstraintLayout layout_login;
    /**
     * May be null; fitsLayoutOverlap then falls back to toolbar1.
     */
    @ViewById
    View status_bar_view ;

    /**
     * Called by the subclass at the end of onViewChanged, so every injected view is already
     * assigned here.
     */
    @AfterViews
    void initView() {
        //设置状态栏透明
        initViews();

    }
    /**
     * Applies the status-bar handling first, then sets the fixed toolbar title and the back and
     * settings icons.
     */
    private void initViews() {
        //设置状态栏透明
      fitsLayoutOverlap();


        toolbar_username.setText("个人中心");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        iv_calender.setVisibility(View.VISIBLE);
        iv_calender.setBackgroundResource(R.drawable.me_set);

    }

    /**
     * Last profile returned by the server. It stays null until the first successful response and
     * is not cleared when initData finds the user logged out. The vip and info clicks read it.
     */
    private  MeInfoDetialsEntitty loginUser;

    /**
     * Chooses the panel by login state. A guest only gets the panel swap and no request. A
     * logged-in user gets a loading dialog and a profile request by user id, composed with
     * bindToLifecycle and unwrapped by handleWebDataLevelOne before onSuccess sees it.
     */
    private   void initData(){
        if(UserUtils.isLogin()){
            layout_not_login.setVisibility(View.GONE);
            layout_login.setVisibility(View.VISIBLE);
            // Closed in the profile onSuccess, and closed again after the balance request.
            UiShowUtil.showDialog(this,true);
            WebServiceManager.getInstance().getApiPostServiceN().getMeInfoDetails(UserUtils.getUserId())
                    .compose(bindToLifecycle())
                    .compose(RxFlatMapFunctio.<MeInfoDetialsEntitty>handleWebDataLevelOne())
                    .subscribe(new WebObserve<MeInfoDetialsEntitty>(this) {
                        @Override
                        public void onSuccess(MeInfoDetialsEntitty stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            // A null entity skips both the screen update and the balance request.
                            if (stockIsShowEntity != null) {
                                loginUser  = stockIsShowEntity;

                                    // A non-empty picture URL is cached under "user_pic" and
                                    // loaded into the avatar; an empty one shows the bundled
                                    // default header drawable instead.
                                    if(!TextUtils.isEmpty(loginUser.getData().getUserpic())){
                                        SpUtil.saveString(MeInfoActivity.this,"user_pic",loginUser.getData().getUserpic());
                                        Glide.with(MeInfoActivity.this).load(stockIsShowEntity.getData().getUserpic()).into(fragment_me_header);
                                    }else{
                                        Glide.with(MeInfoActivity.this).load(R.drawable.header_pic).into(fragment_me_header);

                                    }
                                 fragment_me_title.setText(stockIsShowEntity.getData().getNickname());
                                UserUtils.savePhone(stockIsShowEntity.getData().getPhone());

                                // Evaluation type and time are cached so other screens can read
                                // them without another request.
                                SpUtil.saveString(MeInfoActivity.this,"user_invest_type",loginUser.getData().getEval_type());
                                SpUtil.saveString(MeInfoActivity.this,"user_invest_date",loginUser.getData().getEval_time());
                                //保存当前的风险评估url
                                SpUtil.saveString(MeInfoActivity.this,"evaluation_url",loginUser.getData().getEvaluationUrl());
                                //加载我的余额信息
                                getMyAccountData();
                            }
                        }

                    });
        }else{
            layout_not_login.setVisibility(View.VISIBLE);
            layout_login.setVisibility(View.GONE);


        }
    }

    //获取余额信息
    private void getMyAccountData(){
        WebServiceManager.getInstance().getApiPostServiceN().getMyCoinsAccount("")
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.<MyCoinsAccountEntity>handleWebDataLevelOne())
                .subscribe(new WebObserve<MyCoinsAccountEntity>(this) {
                    @Override
                    public void onSuccess(MyCoinsAccountEntity stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            tvMyCoins.setText(stockIsShowEntity.getData().getBalance()+"金币");
                        }
                    }

                });
    }

    /**
     * Holds the "refresh" subscription. It is replaced on every onResume and cleared in onDestroy.
     */
    private    RxManager mRxManager;

    /**
     * Reloads the profile on every return to the foreground. The old manager is cleared before a
     * new one is created, so repeated resumes do not leave an earlier "refresh" listener running
     * alongside the new one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
        if(mRxManager!=null){
            mRxManager.clear();
        }
        mRxManager = new RxManager();
        mRxManager.on("refresh", new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                // Only the exact payload "refresh" triggers a reload; any other string is ignored.
                if(TextUtils.equals(s,"refresh")){
                    initData();
                }

            }
        });
    }

    /**
     * Short tag for the last chosen third-party platform, passed to ShareUtil together with the
     * platform.
     */
    private String source = "";

    /**
     * Maps the tapped social login button to a platform and tag, e.g. the QQ button gives
     * SHARE_MEDIA.QQ and "qq". The result comes back through onActivityResult.
     */
    @Click({R.id.text_wechat_login,R.id.text_qq_login,R.id.text_sina_login})
    void onViewClick(View mView){
        SHARE_MEDIA platform = null;
        switch (mView.getId()) {
            case R.id.text_qq_login:
                platform =  SHARE_MEDIA.QQ;
                source = "qq";
                break;
            case R.id.text_wechat_login:
                platform = SHARE_MEDIA.WEIXIN;
                source = "wx";
                break;
            case R.id.text_sina_login:
                platform = SHARE_MEDIA.SINA;
                source = "sinawb";
                break;
            default:
                break;
        }
        // The config is set on the UMShareAPI instance before authorization is started, so it
        // applies to this request.
        UMShareConfig config=new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        ShareUtil.getInstance().authorization(this,platform,source,true,false);
    }

    /**
     * 控件的点击事件
     * @param mView
     */
    @Click({R.id.view_back,R.id.view_calender,R.id.me_chat,R.id.text_open,R.id.fragment_me_info,R.id.fragment_me_vip,R.id.fragment_me_service, R.id.fragment_me_order
            ,R.id.fragment_me_consume,R.id.fragment_me_follow,R.id.fragment_me_collect,
            R.id.fragment_me_comment,R.id.fragment_me_ask,R.id.fragment_me_help,R.id.fragment_me_account,
            R.id.view_mycoins_account,R.id.fragment_me_disclaimer,R.id.fragment_me_about_us,R.id.fragment_me_setting
    ,R.id.view_go_login})
    void onClick(View mView){
       // Rows that need an account (vip, account) send guests to the login screen. The other ids
       // either navigate directly or fall through to default.
       switch(mView.getId()){
           case R.id.view_back:
               finish();
               break;
           case R.id.view_calender:
               ActivityUtil.goSetting(this);
               break;
           case R.id.me_chat:
               ActivityUtil.goServiceActivity(this,true,"400-000-0000","","");
               break;
           case R.id.fragment_me_help:
               ActivityUtil.goFeedbackActivity(this);
               break;
           case R.id.fragment_me_disclaimer:
               ActivityUtil.goSpecialWebDetail(this,"https://app.stockapp.example/disclaimer","免责声明","",false,false,false);
               break;
           case R.id.fragment_me_about_us:
               ActivityUtil.goSpecialWebDetail(this,"https://app.stockapp.example/aboutUs","关于我们","",false,false,false);
               break;
           case R.id.fragment_me_vip:
               if(UserUtils.isLogin()){
                    // For a logged-in user, the risk evaluation page opens only once the profile
                    // has loaded with a non-empty evaluation URL; otherwise the tap does nothing.
                    if(loginUser != null && !TextUtils.isEmpty(loginUser.getData().getEvaluationUrl())){
                        ActivityUtil.goSpecialWebDetail(this,loginUser.getData().getEvaluationUrl(),"风险评估","",false,false,false);
                    }
               }
               else{
                   ActivityUtil.goLogin(this);
               }
               break;
           case R.id.fragment_me_account:
               if(UserUtils.isLogin()){
                   // With a stored phone, the change-password screen opens for that number;
                   // without one, the user is sent to bind a phone first.
                   if(UserUtils.hasUserPhone()){
                       ActivityUtil.goSetPwd(this,UserUtils.getUserPhone(),"修改密码",false);
                   }
                   else{
                       //跳转到绑定手机号界面去
                       ActivityUtil.goNewPhoneConnectedActivity(this);
                   }
               }else{
                   ActivityUtil.goLogin(this);
               }

               break;
           case R.id.view_go_login:
               ActivityUtil.goLogin(this);
               break;
           case R.id.fragment_me_order:
               ActivityUtil.goMyOrderListActivity(this);
               break;
           case R.id.fragment_me_info:
               // Passes the cached profile, which is still null if no profile response has arrived
               // yet.
               ActivityUtil.goMeInfoDetails(this,loginUser);
               break;
           case R.id.fragment_me_service:
               //辅导服务
               ActivityUtil.goMyServicesActivity(this);
               break;
           case R.id.fragment_me_consume:
               ActivityUtil.goConsumeRecordsActivity(this);
               break;
           case R.id.fragment_me_follow:
               ActivityUtil.goMyFollowActivity(this);
               break;
           case R.id.fragment_me_collect:
               ActivityUtil.goMyCollectsActivity(this);
               break;
           case R.id.fragment_me_comment:
               ActivityUtil.goMyEvaluateActivity(this);
               break;
           case R.id.fragment_me_ask:
               //我的问答
               ActivityUtil.goMyReplyListActivity(this);
               break;
           case R.id.fragment_me_setting:
               ActivityUtil.goSetting(this);
               break;
           default:break;
       }
    }

    /**
     * Forwards results to ShareUtil so the third-party authorization started in onViewClick can
     * complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareUtil.onActivityResult(this,requestCode,resultCode,data);
    }

    /**
     * Clears the "refresh" subscription so it does not outlive the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mRxManager!=null){
            mRxManager.clear();
        }
    }
    // 设置布局内容和状态栏重合，预留系统栏位置
    private void fitsLayoutOverlap() {
        if(status_bar_view!=null){
            ImmersionBar.c(this,status_bar_view);
        }else{
            ImmersionBar.a(this,toolbar1);
        }

    }

    /**
     * The generated subclass calls this before setContentView, so the custom density is set before
     * the layout is inflated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //适配大屏幕
        MyDisplayMetrics.setCustomDensity(this,getApplication());
    }
}
