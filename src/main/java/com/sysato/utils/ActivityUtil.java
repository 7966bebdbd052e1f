/*
 * Turns in-app link strings and direct calls into Android screen launches. goActivityByProtocol
 * parses a link, checks its scheme and switches on the host. Depending on the host it starts a
 * screen through the other go helpers, posts an event through RxManager, shows a dialog, toast or
 * share panel, or finishes the calling activity, and it reports whether the link was recognised.
 * Every other method builds an explicit Intent for one target activity with named extras, and many
 * first check UserUtils.isLogin and send the user to the login screen instead. The extra keys
 * written here must match the keys the receiving activities read.
 */
package com.sysato.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sysato.activity.AccountBindingActivity_;
import com.sysato.activity.CheckPhoneConnectedActivity_;
import com.sysato.activity.ColumnActivity_;
import com.sysato.activity.CombinHistoryActivity_;
import com.sysato.activity.CombinSingleActivity_;
import com.sysato.activity.ConfirmDiagnosticOrderActivity_;
import com.sysato.activity.ConfirmFlashOrderActivity_;
import com.sysato.activity.ConfirmListenOrderPreActivity_;
import com.sysato.activity.ConfirmOrderActivity_;
import com.sysato.activity.ConfirmOrderPreActivity_;
import com.sysato.activity.ConnectPhoneActivity_;
import com.sysato.activity.ConsumeRecordsActivity_;
import com.sysato.activity.CustomServiceActivity_;
import com.sysato.activity.DialogActivity_;
import com.sysato.activity.FeedbackActivity_;
import com.sysato.activity.GuideActivity;
import com.sysato.activity.HsChooseStockActivity_;
import com.sysato.activity.InstitutionalStrenghtActivity_;
import com.sysato.activity.LiveRecommendActivity_;
import com.sysato.activity.LoginActivity_;
import com.sysato.activity.LoginByAccountActivity_;
import com.sysato.activity.MainActivity_;
import com.sysato.activity.MainTopNewsActivity_;
import com.sysato.activity.MeInfoActivity_;
import com.sysato.activity.MeInfoDetailActivity_;
import com.sysato.activity.MyAccountActivity_;
import com.sysato.activity.MyCollectionActivity_;
import com.sysato.activity.MyCollectionSearchActivity_;
import com.sysato.activity.MyEvaluateActivity_;
import com.sysato.activity.MyEvaluateSearchActivity_;
import com.sysato.activity.MyFollowActivity_;
import com.sysato.activity.MyOrderListActivity_;
import com.sysato.activity.MyReplyListActivity_;
import com.sysato.activity.MyServicesActivity_;
import com.sysato.activity.MySubActivity_;
import com.sysato.activity.NewPhoneConnectedActivity_;
import com.sysato.activity.PhotoBrowserActivity;
import com.sysato.activity.ProductDetailActivity_;
import com.sysato.activity.ReSetPassWordActivity_;
import com.sysato.activity.RechargeRecordsActivity_;
import com.sysato.activity.SearchActivity_;
import com.sysato.activity.SetPassWordActivity_;
import com.sysato.activity.SettingActivity_;
import com.sysato.activity.SpecialWebActivity;
import com.sysato.activity.SystermMessageActivity_;
import com.sysato.activity.UserInstructionsActivity_;
import com.sysato.activity.zixuangu.DivideMoneyActivity;
import com.sysato.activity.zixuangu.IndexActivity;
import com.sysato.activity.zixuangu.IndustryListActivity_;
import com.sysato.activity.zixuangu.StockLineActivity_;
import com.sysato.activity.zixuangu.StockListActivity_;
import com.sysato.activity.zixuangu.ZXGDetailActivity_;
import com.sysato.activity.zixuangu.ZXGEditActivity_;
import com.sysato.module.MeInfoDetialsEntitty;
import com.sysato.module.v3.MyOptionalStockEntity;
import com.sysato.net.rx.RxManager;
import com.sysato.view.chaui.activity.ChatActivity;
import com.sysato.view.chaui.activity.QuestionActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds only static members, so callers use it without an instance; the static RxManager field is
 * its only state.
 */
public class ActivityUtil {
    /**
     * Replaced with a new RxManager on every goActivityByProtocol call that gets past the scheme
     * check, so each call posts through its own instance.
     */
    private static RxManager mRxManager;
    /**
     * 页面跳转
     *
     * @param mActivity
     * @param url
     * @param id
     * @return
     */
    public static boolean goActivityByProtocol(final Activity mActivity, final String url, Long id) {
        // The event is reported before any validation, so empty, foreign-scheme and unknown-host
        // links are reported too.
        MobClickUtil.onEventByProtocol(mActivity, url);
        // An empty or null link is not handled and yields false, so the caller can fall back to
        // its own handling.
        if (TextUtils.isEmpty(url))
            return false;
        Uri uri = Uri.parse(url);

        // Only links whose scheme equals the one literal checked here are handled, and the
        // comparison is case-sensitive; any other scheme, such as plain http, returns false.
        if (uri == null || !"ihaogu".equals(uri.getScheme())) {
            return false;
        }

        // Created before the switch so that the back, hide_title, follow, evaluate_flush and
        // publish_rating cases can post through it; the other cases never use it.
        mRxManager = new RxManager();

        // The host names the action and the query parameters carry its data; only a host matched
        // by a case leads to true, and the default case returns false.
        switch (uri.getHost()) {
            case "send_uri":
                goSpecialWebDetail(mActivity, url.substring(url.toString().indexOf("url") + 4), uri.getQueryParameter("title"), uri.getQueryParameter("classid"), uri.getQueryParameter("id"), Integer.parseInt(uri.getQueryParameter("product_type")), !TextUtils.equals("0", uri.getQueryParameter("id")), !TextUtils.equals("0", uri.getQueryParameter("id")), !uri.getQueryParameter("id").equals("0"), uri.getBooleanQueryParameter("isStrategyDetail", false), false, uri.getBooleanQueryParameter("is_to_top", false), 0, Integer.parseInt(uri.getQueryParameter("show_ruler")));
                break;
            case "img":
                // imgs is a comma-separated list, e.g. imgs=a.jpg,b.jpg&index=1 gives the array
                // [a.jpg, b.jpg] with pos 1.
                String urlList = uri.getQueryParameter("imgs");
                String[] result = urlList.split(",");
                String curUrl = uri.getQueryParameter("cururl");
                String position = uri.getQueryParameter("index");
                Intent mIntent = new Intent();
                // A String array is Serializable, so the cast picks the Serializable putExtra
                // overload and passes the whole array under imageUrls.
                mIntent.putExtra("imageUrls", (Serializable) result);
                mIntent.putExtra("curImageUrl", curUrl);
                // A missing index defaults to 0, so the browser opens at the first image.
                mIntent.putExtra("pos", position == null ? 0 : Integer.parseInt(position));
                mIntent.setClass(mActivity, PhotoBrowserActivity.class);
                mActivity.startActivity(mIntent);
                break;
            case "back":
                // finish only schedules the activity to close, so the event post on the next line
                // still runs.
                mActivity.finish();
                // Posts the value flush_myReply under the flush tag through the RxManager created
                // above.
                mRxManager.post("flush", "flush_myReply");
                break;
            case "relate_article":
                // Nothing is opened when the text after url= is empty, and the method still
                // returns true.
                if (!TextUtils.isEmpty(url.substring(url.toString().indexOf("url") + 4))) {
                    // An article_id of "0" opens the address in the product web page without
                    // column data. Any other id opens the column web page with that article id, an
                    // empty title, share, title and comment flags on, and showIcon off.
                    if ("0".equals(uri.getQueryParameter("article_id"))) {
                        goProductDetailActivity(mActivity, url.substring(url.toString().indexOf("url") + 4));
                    } else {
                        // Uses the overload that takes showIcon and showruler, and reads the
                        // parameter named show_rule, which must be numeric.
                        goSpecialWebDetail(mActivity, url.substring(url.toString().indexOf("url") + 4), "", uri.getQueryParameter("classid"), uri.getQueryParameter("article_id"), Integer.parseInt(uri.getQueryParameter("product_type")), true, true, true, false, Integer.parseInt(uri.getQueryParameter("show_rule")));
                    }
                }
                break;
            case "showAllCommitList":
                // The extracted path is appended to a fixed https base address. Title, share and
                // header flags are off, comments, icon and scroll-to-top are on, and isBuy is 0;
                // isStrategyDetail comes from the link and defaults to false.
                goSpecialWebDetail(mActivity, "https://app.stockapp.example/" + url.substring(url.toString().indexOf("url") + 4), "评论", uri.getQueryParameter("classid"), uri.getQueryParameter("article_id"), Integer.parseInt(uri.getQueryParameter("product_type")), false, false, true, uri.getBooleanQueryParameter("isStrategyDetail", false),true, true, 0, Integer.parseInt(uri.getQueryParameter("show_rule")));
                break;
            case "need_login":
                // Opens login without finishing the current page; the login host below can also
                // finish it.
                ActivityUtil.goLogin(mActivity);
                break;
            case "single_buy":
                String id1 = uri.getQueryParameter("id");
                String product_type = uri.getQueryParameter("product_type");
                // product_type must be numeric; the order screen itself is gated on login by
                // goConfirmOrderPreActivity.
                goConfirmOrderPreActivity(mActivity, id1, Integer.parseInt(product_type));
                break;
            case "flash_order":
                if (StringUtils.isNotEmpty(uri.getQueryParameter("id"))) {
                    // Type 1 marks this flash order, while flash_evaluate_order below passes 0 to
                    // the same screen; a missing or empty id opens nothing but still returns true.
                    ActivityUtil.goConfirmFlashOrderActivity(mActivity, uri.getQueryParameter("id"), 1);
                }
                break;
            case "flash_evaluate_order":
                if (StringUtils.isNotEmpty(uri.getQueryParameter("id"))) {
                    ActivityUtil.goConfirmFlashOrderActivity(mActivity, uri.getQueryParameter("id"), 0);
                }
                break;
            case "clumn_buy":
                String class_id = uri.getQueryParameter("classid");
                // A missing classid skips the launch; goConfirmOrderActivity also ignores an empty
                // one.
                if (class_id != null)
                    goConfirmOrderActivity(mActivity, class_id);
                break;
            case "clumn":
                String classid = uri.getQueryParameter("classid");
                // classid is passed even when null, so the column screen receives a null extra.
                ActivityUtil.goColumnActivity(mActivity, classid);
                break;
            case "hide_title":
                // Only posts an event through RxManager; no screen is opened or closed.
                mRxManager.post("hide_title", "hide_title");
                break;
            case "new_diagnostic":
                // Uses the eight-argument overload with the diagnostic flag set to true. The
                // extracted path is appended to the fixed base address, the column id is empty and
                // the title, share and icon flags are off.
                goSpecialWebDetail(mActivity, "https://app.stockapp.example/" + url.substring(url.toString().indexOf("url") + 4), "智能诊股", "", false, false, false, true);
                break;
            case "diagnostic_v2":
                // Same launch as new_diagnostic, except that the extracted address is used as it
                // stands instead of being appended to the base address.
                goSpecialWebDetail(mActivity, url.substring(url.toString().indexOf("url") + 4), "智能诊股", "", false, false, false, true);
                break;
            case "dialog_strategy":
                // Only classid comes from the link; the title and both message lines are fixed
                // texts, and the final argument is always true.
                DialogUtils.getInstance().dialogStrategyMain(mActivity, "", "您的免费查看次数已用完", "订阅栏目获取更多权益", uri.getQueryParameter("classid"), true);
                break;
            case "dialog_diagnostic":
                // The dialog body is price and content joined with no separator; a missing
                // parameter adds the text "null" to it.
                DialogUtils.getInstance().dialogStrategy(mActivity, uri.getQueryParameter("price") + uri.getQueryParameter("content"), uri.getQueryParameter("title"));
                break;
            case "login":
                String isFinished = uri.getQueryParameter("finish");
                // Only the exact lower-case value true finishes the current page before login
                // opens; any other value or no value keeps it open.
                if ("true".equals(isFinished)) {
                    mActivity.finish();
                }
                ActivityUtil.goLogin(mActivity);
                break;

            case "placeholder":
                // The toast shows the tip parameter; no screen is opened.
                ToastUtil.showToastShort(uri.getQueryParameter("tip"));
                break;
            case "share":
                // The address to share is taken from after url=, so url must be the last parameter
                // or the following ones become part of the shared address.
                ShareUtil.getInstance().openSingleShare(mActivity, uri.getQueryParameter("type"), uri.getQueryParameter("title"), uri.getQueryParameter("desc"), url.substring(url.toString().indexOf("url") + 4), uri.getQueryParameter("img"));
                break;
            case "stock":
                String code = uri.getQueryParameter("code");
                String name = uri.getQueryParameter("name");
                // A missing or empty code opens nothing; the name may be null and is passed as it
                // is.
                if (!TextUtils.isEmpty(code)) {
                    // Type 1 is passed to the stock detail screen for every stock link.
                    goZXGDetailActivity(mActivity, 1, code, name);
                }
                break;
            case "hu_shen":
                // Opens the main screen on tab 3 with child tab type 1 and pid -1.
                ActivityUtil.goMain(mActivity, 3, 1, -1);
                break;
            case "follow":
                // The collection parameter is posted under the follow tag, even when it is null.
                mRxManager.post("follow", uri.getQueryParameter("collection"));
                break;
            case "evaluate_flush":
                mRxManager.post("evaluate", "evaluate");
                break;
            case "publish_rating":
                mRxManager.post("dialog", "dialog");
                break;
            case "fast_diagnose_stock":
                // Same web page as new_diagnostic, but with a different title and the diagnostic
                // flag off.
                ActivityUtil.goSpecialWebDetail(mActivity, "https://app.stockapp.example/" + url.substring(url.toString().indexOf("url") + 4), "提问", "", false, false, false,false);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 引导页
     *
     * @param activity
     */
    public static void goGuide(Activity activity) {
        // Starts the guide screen as a plain launch with no extras.
        activity.startActivity(new Intent(activity, GuideActivity.class));
    }

    /**
     * 专栏详细页面
     *
     * @param activity
     * @param classid
     */
    public static void goColumnActivity(Activity activity, String classid) {
        // Opens the column screen with only the classid extra, so isCombin is absent there.
        activity.startActivity(new Intent(activity, ColumnActivity_.class)
                .putExtra("classid", classid));
    }

    /**
     * Adds isCombin to the column launch; the receiving screen tells the two calls apart by
     * whether that extra is present.
     */
    public static void goColumnActivity(Activity activity, String classid, boolean isCombin) {
        activity.startActivity(new Intent(activity, ColumnActivity_.class)
                .putExtra("classid", classid).putExtra("isCombin", isCombin));
    }

    /**
     * 我的信息界面
     *
     * @param activity
     */
    public static void goMeInfo(Activity activity) {
        activity.startActivity(new Intent(activity, MeInfoActivity_.class));
    }

    /**
     * 跳转到我的关注界面
     *
     * @param activity
     */
    public static void goMyFollowActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyFollowActivity_.class));
    }

    /**
     * 跳转到直播间界面
     *
     * @param activity
     */
    public static void goLiveRecommendActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LiveRecommendActivity_.class));
    }

    /**
     * 跳转到我的订阅界面
     *
     * @param activity
     */
    public static void goMySubActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MySubActivity_.class));
    }

    /**
     * 登录个人中心个人信息界面
     *
     * @param activity
     * @param loginUser
     */
    public static void goMeInfoDetails(Activity activity,
                                       MeInfoDetialsEntitty loginUser) {
        // Opens the details screen only for a logged-in user and otherwise opens login. putExtra
        // accepts the entity only because it is Serializable or Parcelable.
        if (UserUtils.isLogin())
            activity.startActivity(new Intent(activity, MeInfoDetailActivity_.class)
                    .putExtra("loginUser", loginUser));
        else
            goLogin(activity);
    }

    /**
     * 设置界面
     *
     * @param activity
     */
    public static void goSetting(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity_.class));
    }

    /**
     * 新闻详情
     *
     * @param activity
     * @param text
     * @param url
     */
    public static void goNewsDetailV2(Context activity, String text, String url) {
        // The type extra -4, the title and the isShowRightIcon flag tell the shared product web
        // screen how to set itself up for news.
        Intent intent = new Intent(activity, ProductDetailActivity_.class);
        // Android only lets a non-Activity context, such as an application or service context,
        // start an activity when FLAG_ACTIVITY_NEW_TASK is set. CLEAR_TOP also clears any
        // activities above an existing instance of the screen in that task.
        if (!(activity instanceof Activity)) {
            // 如果不是activity，必须设置该标签
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(intent.putExtra("title", text)
                .putExtra("isShowRightIcon", true).putExtra("url", url)
                .putExtra("type", -4));
    }

    /**
     * 股票列表
     *
     * @param context
     * @param name
     * @param code
     * @param changeRate
     * @param type
     */
    public static void goStockListActivity(Activity context, String name, String code, String changeRate, int type) {
        // The four values travel as separate extras; changeRate stays a String, as the caller
        // passed it.
        Intent intent = new Intent(context, StockListActivity_.class)
                .putExtra("name", name);
        intent.putExtra("code", code);
        intent.putExtra("changeRate", changeRate);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 指数详情
     *
     * @param mActivity
     * @param code
     */
    public static void goIndexActivity(Activity mActivity, String code) {
        // Starts the index screen with the code extra.
        mActivity.startActivity(new Intent(mActivity, IndexActivity.class).putExtra("code", code));
    }

    /**
     * 机构主力细分
     *
     * @param mActivity
     * @param code
     */
    public static void goDivideMoneyActivity(Activity mActivity, String code) {
        // Starts the money breakdown screen with the code extra.
        mActivity.startActivity(new Intent(mActivity, DivideMoneyActivity.class).putExtra("code", code));
    }

    /**
     * 行业板块
     *
     * @param mActivity
     */
    public static void goIndustryListActivity(Activity mActivity) {
        // Starts the industry list screen with no extras.
        mActivity.startActivity(new Intent(mActivity, IndustryListActivity_.class));
    }

    /**
     * K线图页面，结果通过 requestCode 返回
     *
     * @param currentChart
     * @param code
     * @param activityType
     */
    public static void goStockLineActivity(Activity context, int currentChart, String code, int activityType, boolean isRight, int kLineBottomType, int requestCode) {
        // The result comes back to the calling activity's onActivityResult with the given
        // requestCode. The bottom type is stored under the key kBottomType, not under the
        // parameter name.
        context.startActivityForResult(new Intent(context, StockLineActivity_.class)
                .putExtra("currentChart", currentChart).putExtra("code", code)
                .putExtra("activityType", activityType).putExtra("isRight", isRight)
                .putExtra("kBottomType", kLineBottomType), requestCode);
    }

    public static void goMain(Activity mActivity) {
        // Opens the main screen with no extras, so it starts with whatever tab it uses by default.
        mActivity.startActivity(new Intent(mActivity, MainActivity_.class));
    }

    public static void goMain(Activity mActivity,
                              int mainTabPosition, int mainChildTabType, long pid) {
        // Tab positions and pid go in as extras, with isNeedRemoveAllFragments fixed to false;
        // goActivityByProtocol uses this overload for the hu_shen host.
        mActivity.startActivity(new Intent(mActivity, MainActivity_.class)
                .putExtra("isNeedRemoveAllFragments", false)
                .putExtra("mainTabPosition", mainTabPosition)
                .putExtra("mainChildTabType", mainChildTabType)
                .putExtra("pid", pid));
    }

    public static void goLoginV2(Context activity) {
        // Always adds FLAG_ACTIVITY_NEW_TASK, so this variant can be called with any Context,
        // including one that is not an Activity.
        Intent intent = new Intent(activity, LoginActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void goLogin(Activity activity) {
        // Plain login launch that every login-gated helper in this class falls back to.
        activity.startActivity(new Intent(activity, LoginActivity_.class));
    }

    public static void goLoginPay(Activity activity) {
        // Request code 200 lets the caller recognise the login result in its onActivityResult.
        activity.startActivityForResult(new Intent(activity, LoginActivity_.class), 200);
    }

    public static void goLoginByAccountActivity(Activity activity) {
        // Starts the account-based login screen with no extras.
        activity.startActivity(new Intent(activity, LoginByAccountActivity_.class));
    }

    public static void goSetPwd(Activity activity, String phone, String title, boolean isHide) {
        // This overload requires a logged-in user and sends anyone else to login; the overload
        // that also takes a code has no such check.
        if (UserUtils.isLogin()) {
            activity.startActivity(new Intent(activity, SetPassWordActivity_.class)
                    .putExtra("phone", phone).putExtra("title", title).putExtra("isHide", isHide));
        } else {
            goLogin(activity);
        }
    }

    public static void goSetPwd(Activity activity, String phone, String code, String title, boolean isHide) {
        // No login check here; the caller supplies the phone and verification code to set the
        // password.
        activity.startActivity(new Intent(activity, SetPassWordActivity_.class)
                .putExtra("phone", phone).putExtra("code", code).putExtra("title", title).putExtra("isHide", isHide));
    }

    public static void goReSetPwd(Activity activity) {
        // Starts the reset-password screen with no extras.
        activity.startActivity(new Intent(activity, ReSetPassWordActivity_.class));
    }

    public static void goConnectPhoneActivity(Activity activity) {
        // Starts the connect-phone screen with no extras.
        activity.startActivity(new Intent(activity, ConnectPhoneActivity_.class));
    }

    public static void goDialogActivity(Activity activity, String phone, String code) {
        // The phone and code are passed straight through to the dialog screen.
        activity.startActivity(new Intent(activity, DialogActivity_.class)
                .putExtra("phone", phone).putExtra("code", code));
    }

    public static void goZXGDetailActivity(Activity activity, int type, String code, String stockName) {
        // goActivityByProtocol passes type 1 from stock links; other callers choose their own
        // type.
        activity.startActivity(new Intent(activity, ZXGDetailActivity_.class)
                .putExtra("type", type).putExtra("code", code).putExtra("stockName", stockName));
    }

    public static void goZXGEditActivity(Activity context, ArrayList<MyOptionalStockEntity.DataBean> list) {
        Intent intent = new Intent(context, ZXGEditActivity_.class);
        // ArrayList.clone gives a new list holding the same elements, so the caller's list object
        // is not the one put in the Intent; a null list adds no mList extra.
        if (list != null) intent.putExtra("mList", (ArrayList) list.clone());
        context.startActivity(intent);
    }

    /*
     * 弹出客户咨询页
     * */
    public static void goCustomServiceActivity(Activity activity, String tel) {
        // Only the tel extra is set; there is no login check.
        Intent intent = new Intent(activity, CustomServiceActivity_.class).putExtra("tel", tel);
        activity.startActivity(intent);
    }


    /*
     * 客服聊天
     * */
    public static void goServiceActivity(Activity activity, boolean isQa, String tel, String img, String classFlag) {
        Intent intent = null;
        // isQa picks the screen: true opens the chat screen with only tel, false opens the
        // question screen with img and classFlag and drops tel.
        if (isQa) {
            intent = new Intent(activity, ChatActivity.class).putExtra("tel", tel);
        } else {
            intent = new Intent(activity, QuestionActivity.class).putExtra("img", img).putExtra("classFlag", classFlag);
        }
        activity.startActivity(intent);
    }


    /*
     * 去到社交账户绑定页面
     * */
    public static void goAccountBindingActivity(Activity activity, MeInfoDetialsEntitty loginUser) {
        // The entity goes in as an Intent extra, so it has to be Serializable or Parcelable for
        // this putExtra call to compile.
        activity.startActivity(new Intent(activity, AccountBindingActivity_.class).putExtra("loginUser", loginUser));
    }

    /*
     * 消费记录
     * */
    public static void goConsumeRecordsActivity(Activity activity) {
        // Login-gated like the other record and account screens below: a user who is not logged in
        // sees the login screen instead.
        if (UserUtils.isLogin()) {
            Intent intent = new Intent(activity, ConsumeRecordsActivity_.class);
            activity.startActivity(intent);
        } else {
            goLogin(activity);
        }

    }

    /*
     * 充值记录
     * */
    public static void goRechargeRecordsActivity(Activity activity) {
        // Same login gate as the consume records screen; nothing is passed to the screen.
        if (UserUtils.isLogin()) {
            Intent intent = new Intent(activity, RechargeRecordsActivity_.class);
            activity.startActivity(intent);
        } else {
            goLogin(activity);
        }

    }

    /*
     * 我的钱包
     * */
    public static void goMyAccountActivity(Activity activity) {
        // Logged-in users reach the wallet screen; others get the login screen.
        if (UserUtils.isLogin()) {
            Intent intent = new Intent(activity, MyAccountActivity_.class);
            activity.startActivity(intent);
        } else {
            goLogin(activity);
        }

    }

    /*
     * 我的收藏
     * */
    public static void goMyCollectsActivity(Activity activity) {
        // Only logged-in users reach the collections screen.
        if (UserUtils.isLogin()) {
            Intent intent = new Intent(activity, MyCollectionActivity_.class);
            activity.startActivity(intent);
        } else {
            goLogin(activity);
        }
    }

    /*
     * 我的点评
     * */
    public static void goMyEvaluateActivity(Activity activity) {
        // Only logged-in users reach their evaluations screen.
        if (UserUtils.isLogin()) {
            Intent intent = new Intent(activity, MyEvaluateActivity_.class);
            activity.startActivity(intent);
        } else {
            goLogin(activity);
        }
    }

    /*
     * 我的回复
     * */
    public static void goMyReplyListActivity(Activity activity) {
        // Only logged-in users reach the reply list; the back protocol host later posts an event
        // tagged with this list's name.
        if (UserUtils.isLogin()) {
            Intent intent = new Intent(activity, MyReplyListActivity_.class);
            activity.startActivity(intent);
        } else {
            goLogin(activity);
        }
    }

    /*
     * 使用说明
     * */
    public static void goUserInstructionsActivity(Activity activity) {
        // Not login-gated; anyone can read the instructions.
        Intent intent = new Intent(activity, UserInstructionsActivity_.class);
        activity.startActivity(intent);
    }

    /*
     * 系统通知
     * */
    public static void goSystermMessageActivity(Activity activity) {
        // Opened without a login check.
        Intent intent = new Intent(activity, SystermMessageActivity_.class);
        activity.startActivity(intent);
    }

    /*
     * 专栏附加服务
     * */
    public static void goMyServicesActivity(Activity activity) {
        // Login-gated; users who are not logged in go to login instead.
        if (UserUtils.isLogin()) {
            Intent intent = new Intent(activity, MyServicesActivity_.class);
            activity.startActivity(intent);
        } else {
            goLogin(activity);
        }
    }

    /**
     * 我的订阅订单
     */
    public static void goMyOrderListActivity(Activity activity) {
        // Login-gated order list with no extras.
        if (UserUtils.isLogin()) {
            Intent intent = new Intent(activity, MyOrderListActivity_.class);
            activity.startActivity(intent);
        } else {
            goLogin(activity);
        }
    }

    /**
     * 组合历史记录
     *
     * @param activity
     */
    public static void goCombinHistoryActivity(Activity activity, String classid, String group_id) {
        // Both ids are passed as Strings and may be null.
        Intent intent = new Intent(activity, CombinHistoryActivity_.class);
        intent.putExtra("classid", classid);
        intent.putExtra("group_id", group_id);
        activity.startActivity(intent);
    }

    /**
     * 组合一篇文章
     *
     * @param activity
     */
    public static void goCombinSingleActivity(Activity activity, String classid, String id) {
        // Opens one combination article identified by classid and id, with no login check.
        Intent intent = new Intent(activity, CombinSingleActivity_.class);
        intent.putExtra("classid", classid);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }


    /*
     * 意见反馈
     * */
    public static void goFeedbackActivity(Activity activity) {
        // Feedback requires login; otherwise the login screen opens.
        if (UserUtils.isLogin()) {
            Intent intent = new Intent(activity, FeedbackActivity_.class);
            activity.startActivity(intent);
        } else {
            goLogin(activity);
        }
    }

    /*
     * 搜索
     * */
    public static void goSearchActivity(Activity activity, String bcid) {
        // Shares the search screen with goFollowSearchActivity; this call sets bcid and leaves
        // isSearch unset.
        activity.startActivity(new Intent(activity, SearchActivity_.class).putExtra("bcid", bcid));
    }

    public static void goFollowSearchActivity(Activity activity, boolean isSearch) {
        // Same search screen with only the isSearch flag, so the screen can switch mode by which
        // extra is present.
        activity.startActivity(new Intent(activity, SearchActivity_.class).putExtra("isSearch", isSearch));
    }

    /*
     * 搜索我的点评
     * */
    public static void goMyEvaluateSearchActivity(Activity activity) {
        // Starts the evaluation search screen with no extras.
        activity.startActivity(new Intent(activity, MyEvaluateSearchActivity_.class));
    }

    public static void goMyCollectionSearchActivity(Activity activity) {
        // Starts the collection search screen with no extras.
        activity.startActivity(new Intent(activity, MyCollectionSearchActivity_.class));
    }

    /**
     * 购买专栏
     *
     * @param activity
     */
    public static void goConfirmOrderActivity(Activity activity, String classid) {
        // Does nothing for a null or empty classid and has no login check, unlike the int overload
        // below.
        if (!StringUtils.isEmpty(classid))
            activity.startActivity(new Intent(activity, ConfirmOrderActivity_.class).putExtra("classid", classid));
    }

    /**
     * Java picks this overload for an int argument; it is login-gated and sends data_type instead
     * of classid.
     */
    public static void goConfirmOrderActivity(Activity activity, int data_type) {
        if (UserUtils.isLogin()) {
            activity.startActivity(new Intent(activity, ConfirmOrderActivity_.class).putExtra("data_type", data_type));
        } else {
            goLogin(activity);
        }
    }

    /**
     * 快讯订单确认
     *
     * @param activity
     */
    public static void goConfirmFlashOrderActivity(Activity activity, String classid, int type) {
        if (UserUtils.isLogin()) {
            // The classid argument is stored under the key id, and type tells the screen which
            // flash order it is (1 or 0 from the protocol hosts).
            activity.startActivity(new Intent(activity, ConfirmFlashOrderActivity_.class).putExtra("id", classid)
                    .putExtra("type", type));
        } else {
            goLogin(activity);
        }
    }

    /**
     * 诊股订单确认
     *
     * @param activity
     */
    public static void goConfirmDiagnosticOrderActivity(Activity activity) {
        // Login-gated; the diagnostic order screen gets no extras.
        if (UserUtils.isLogin()) {
            activity.startActivity(new Intent(activity, ConfirmDiagnosticOrderActivity_.class));
        } else {
            goLogin(activity);
        }
    }


    /**
     * 单品购买前的订单确认
     *
     * @param activity
     */
    public static void goConfirmOrderPreActivity(Activity activity, String id, int product_type) {
        // Login-gated single-product order; id and product_type are passed through unchanged.
        if (UserUtils.isLogin()) {
            activity.startActivity(new Intent(activity, ConfirmOrderPreActivity_.class).putExtra("id", id)
                    .putExtra("product_type", product_type));
        } else {
            goLogin(activity);
        }
    }

    public static void goConfirmListenOrderPreActivity(Activity activity, String answerid) {
            // No login check, unlike the other order confirmation helpers.
            activity.startActivity(new Intent(activity, ConfirmListenOrderPreActivity_.class).putExtra("answerid", answerid));
    }

    /**
     * 跳转到webview，并加载url
     *
     * @param activity
     * @param url
     */
    public static void goProductDetailActivity(Activity activity, String url) {
        // Only the url extra is set, so the screen gets no title; goActivityByProtocol uses this
        // for related articles whose id is "0".
        Intent intent = new Intent(activity, ProductDetailActivity_.class)
                .putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 跳转到webview，并加载url
     *
     * @param activity
     * @param url
     */
    public static void goProductDetailActivity(Activity activity, String url, String title) {
        // Adds a title to the plain url launch.
        Intent intent = new Intent(activity, ProductDetailActivity_.class)
                .putExtra("url", url).putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * 跳转到专栏webview，并加载url
     *
     * @param activity
     * @param url
     */
    public static void goSpecialWebDetail(Activity activity, String url, String title, String classid, boolean isshow, boolean isshareShow, boolean showIcon) {
        // The parameter isshareShow is stored under isShowShare while isshow keeps its own name;
        // the receiving screen reads those keys.
        Intent intent = new Intent(activity, SpecialWebActivity.class)
                .putExtra("url", url).putExtra("title", title)
                .putExtra("classid", classid).putExtra("isShowShare", isshareShow).putExtra("isshow", isshow).putExtra("showIcon", showIcon);
        activity.startActivity(intent);
    }

    /**
     * 跳转到专栏webview，并加载url
     *
     * @param activity
     * @param url
     */
    public static void goSpecialWebDetail(Activity activity, String url, String title, String classid, boolean isshow, boolean isshareShow, boolean showIcon, boolean isDiagnosticStock) {
        // Same as the seven-argument version plus isDiagnosticStock, which the protocol's
        // diagnostic hosts set to true and fast_diagnose_stock sets to false.
        Intent intent = new Intent(activity, SpecialWebActivity.class)
                .putExtra("url", url).putExtra("title", title)
                .putExtra("classid", classid).putExtra("isShowShare", isshareShow).putExtra("isshow", isshow).putExtra("showIcon", showIcon).putExtra("isDiagnosticStock", isDiagnosticStock);
        activity.startActivity(intent);
    }

    /**
     * 跳转到专栏webview，并加载url
     *
     * @param activity
     * @param url
     */
    public static void goSpecialWebDetail(Activity activity, String url, String title, String classid, String id, int product_type, boolean isshow, boolean isshareShow, boolean isCommit, int showruler) {
        // Article variant: the id and product_type extras identify the item, isCommit goes in
        // under isshowCommit, and showruler is an int.
        Intent intent = new Intent(activity, SpecialWebActivity.class)
                .putExtra("url", url).putExtra("title", title)
                .putExtra("classid", classid).putExtra("id", id).putExtra("product_type", product_type).putExtra("isShowShare", isshareShow).putExtra("isshow", isshow).putExtra("isshowCommit", isCommit).putExtra("showruler", showruler);
        activity.startActivity(intent);
    }

    /**
     * 跳转到专栏webview，并加载url
     *
     * @param activity
     * @param url
     */
    public static void goSpecialWebDetail(Activity activity, String url, String title, String classid, String id, int product_type, boolean isshow, boolean isshareShow, boolean isCommit, boolean showIcon, int showruler) {
        // Used by the relate_article host; it is the previous variant plus showIcon.
        Intent intent = new Intent(activity, SpecialWebActivity.class)
                .putExtra("url", url).putExtra("title", title)
                .putExtra("classid", classid).putExtra("id", id).putExtra("product_type", product_type).putExtra("isShowShare", isshareShow).putExtra("isshow", isshow).putExtra("isshowCommit", isCommit).putExtra("showIcon", showIcon).putExtra("showruler", showruler);
        activity.startActivity(intent);
    }

    /**
     * 跳转到专栏webview，并加载url
     *
     * @param activity
     * @param url
     */
    public static void goSpecialWebDetail(Activity activity, String url, String title, String classid, String id, int product_type, boolean isshow, boolean isshareShow, boolean isCommit, boolean showIcon, boolean isToTop, int showruler) {
        // Adds isToTop to the showIcon variant; no caller in this class uses this overload.
        Intent intent = new Intent(activity, SpecialWebActivity.class)
                .putExtra("url", url).putExtra("title", title)
                .putExtra("classid", classid).putExtra("id", id).putExtra("product_type", product_type).putExtra("isShowShare", isshareShow).putExtra("isshow", isshow).putExtra("isshowCommit", isCommit).putExtra("showIcon", showIcon).putExtra("isToTop", isToTop).putExtra("showruler", showruler);
        activity.startActivity(intent);
    }

    /**
     * 跳转到专栏webview，并加载url
     *
     * @param activity
     * @param url
     */
    public static void goSpecialWebDetail(Activity activity, String url, String title, String classid, String id, int product_type, boolean isshow, boolean isshareShow, boolean isCommit, boolean showIcon, boolean isToTop, int isBuy, int showruler) {
        // Adds the int isBuy to the isToTop variant.
        Intent intent = new Intent(activity, SpecialWebActivity.class)
                .putExtra("url", url).putExtra("title", title)
                .putExtra("classid", classid).putExtra("id", id).putExtra("product_type", product_type).putExtra("isShowShare", isshareShow).putExtra("isshow", isshow).putExtra("isshowCommit", isCommit).putExtra("showIcon", showIcon).putExtra("isToTop", isToTop).putExtra("isBuy", isBuy).putExtra("showruler", showruler);
        activity.startActivity(intent);
    }


    /**
     * 跳转到专栏webview，并加载url
     *
     * @param activity
     * @param url
     */
    public static void goSpecialWebDetail(Activity activity, boolean isshowCommit, String url, String title, String classid, String id, int product_type, boolean isshow, boolean isshareShow, int showruler) {
        // The leading boolean puts isshowCommit first, which lets Java tell this overload apart
        // from the one with String url first.
        Intent intent = new Intent(activity, SpecialWebActivity.class)
                .putExtra("url", url).putExtra("title", title)
                .putExtra("classid", classid).putExtra("id", id).putExtra("product_type", product_type).putExtra("isShowShare", isshareShow).putExtra("isshow", isshow).putExtra("isshowCommit", isshowCommit).putExtra("showruler", showruler);
        activity.startActivity(intent);
    }


    /**
     * 跳转到专栏webview，并加载url
     *
     * @param activity
     * @param url
     */
    public static void goSpecialWebDetail(Activity activity, boolean isshowCommit, String cover, String catalog, String url, String title, String classid, String id, int product_type, boolean isshow, boolean isshareShow, int showruler) {
        // Like the previous overload, plus the cover and catalog extras; the url comes after them
        // in the argument list.
        Intent intent = new Intent(activity, SpecialWebActivity.class)
                .putExtra("url", url).putExtra("cover", cover).putExtra("catalog", catalog).putExtra("title", title)
                .putExtra("classid", classid).putExtra("id", id).putExtra("product_type", product_type).putExtra("isShowShare", isshareShow).putExtra("isshow", isshow).putExtra("isshowCommit", isshowCommit).putExtra("showruler", showruler);
        activity.startActivity(intent);
    }

    /**
     * 跳转到专栏webview，并加载url
     *
     * @param activity
     * @param url
     */
    public static void goSpecialWebDetail(Activity activity, String url, String title, String classid, String id, int product_type, boolean isshow, boolean isshareShow, boolean isCommit, boolean isStrategyDetail, boolean showIcon, boolean isToTop, int isBuy, int showruler) {
        // The fullest variant, adding isStrategyDetail. It is used by the send_uri and
        // showAllCommitList hosts, which pass arguments by position, so the order of the booleans
        // must stay as it is.
        Intent intent = new Intent(activity, SpecialWebActivity.class)
                .putExtra("url", url).putExtra("title", title)
                .putExtra("classid", classid).putExtra("id", id).putExtra("product_type", product_type).putExtra("isShowShare", isshareShow).putExtra("isshow", isshow).putExtra("isshowCommit", isCommit).putExtra("isStrategyDetail", isStrategyDetail).putExtra("showIcon", showIcon).putExtra("isToTop", isToTop).putExtra("isBuy", isBuy).putExtra("showruler", showruler);
        activity.startActivity(intent);
    }

    /**
     * 跳转到webview，并加载url
     *
     * @param activity
     * @param url
     */
    public static void goProductDetailActivity(Activity activity, String url, boolean isShowTitle) {
        // isShowTitle is stored under the key isshow, the same key the column web screen uses.
        Intent intent = new Intent(activity, ProductDetailActivity_.class)
                .putExtra("url", url).putExtra("isshow", isShowTitle);
        activity.startActivity(intent);
    }


    /**
     * 判断手机是否接入的页面
     */
    public static void goCheckPhoneConnectedActivity(Activity activity, String phone) {
        // Passes the phone for the connected-phone check.
        Intent intent = new Intent(activity, CheckPhoneConnectedActivity_.class)
                .putExtra("phone", phone);
        activity.startActivity(intent);
    }

    /**
     * 换绑手机表单提交后跳转页面
     */
    public static void goNewPhoneConnectedActivity(Activity activity) {
        // Opened after the change-phone form is submitted; no extras.
        Intent intent = new Intent(activity, NewPhoneConnectedActivity_.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到主页资讯(新闻跳转)
     *
     * @param activity
     * @param tag_name
     * @param tag_id
     */
    public static void goMainTopNewsActivity(Activity activity, String tag_name, int tag_id) {
        // tag_id is sent as an int and tag_name as a String.
        Intent intent = new Intent(activity, MainTopNewsActivity_.class)
                .putExtra("tag_name", tag_name).putExtra("tag_id", tag_id);
        activity.startActivity(intent);
    }

    /**
     * 机构力量
     *
     * @param activity
     */
    public static void goInstitutionalStrengthActivity(Activity activity) {
        // Starts the institutional strength screen with no extras.
        activity.startActivity(new Intent(activity, InstitutionalStrenghtActivity_.class));
    }

    /**
     * 沪深选股策略
     *
     * @param activity
     */
    public static void goHsChooseStockActivity(Activity activity) {
        // Starts the stock-picking strategy screen with no extras.
        activity.startActivity(new Intent(activity, HsChooseStockActivity_.class));
    }


}
