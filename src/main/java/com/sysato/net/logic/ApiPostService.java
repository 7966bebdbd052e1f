/*
 * Declares the HTTP POST endpoints the app calls, as a Retrofit service interface whose
 * implementation Retrofit builds from the annotations. Callers get an RxJava Observable of the
 * decoded response type and start the request by subscribing to it. Each method is form-encoded,
 * so its @Field arguments become name=value pairs in the request body. Retrofit needs at least one
 * such field, which is why endpoints that take no input still send a placeholder noParams field.
 * Several paths are shared by two methods that differ only in the fields they send or in the type
 * the body is decoded into.
 */
package com.sysato.net.logic;

import com.sysato.module.AlbumListEntity;
import com.sysato.module.AppShareEntity;
import com.sysato.module.ArticleGainsEntity;
import com.sysato.module.ArticleStockEntity;
import com.sysato.module.AskCommitEntity;
import com.sysato.module.AudioListEntity;
import com.sysato.module.BindingMobileEntity;
import com.sysato.module.CheckSigningEntity;
import com.sysato.module.CoinRechargeRecordsListEntity;
import com.sysato.module.ColumnCombinHeaderEntity;
import com.sysato.module.ColumnMainEntity;
import com.sysato.module.ColumnPrePayEntity;
import com.sysato.module.ColumnShareEntity;
import com.sysato.module.CombinGainslistEntity;
import com.sysato.module.CombinSingleEntity;
import com.sysato.module.CombinStockEntity;
import com.sysato.module.CombinTrendsEntity;
import com.sysato.module.CombineIndexEntity;
import com.sysato.module.CombineStockEntity;
import com.sysato.module.CoulmnCombineEntity;
import com.sysato.module.CustomServiceEntity;
import com.sysato.module.DiagnosticEvaluateEntity;
import com.sysato.module.DiagnosticPayEntity;
import com.sysato.module.DiagnosticStocksEntity;
import com.sysato.module.DynamicEntity;
import com.sysato.module.EvaluateNumEntity;
import com.sysato.module.EvaluatePermissionEntity;
import com.sysato.module.EvaluationEntity;
import com.sysato.module.FeedBackEntity;
import com.sysato.module.FlashEntity;
import com.sysato.module.FlashPrePayEntity;
import com.sysato.module.FlashTagsEntity;
import com.sysato.module.FreeArticleEntity;
import com.sysato.module.GenPayOrderInfoBean;
import com.sysato.module.GenPayOrderInfoWXPayBean;
import com.sysato.module.GetAskEntity;
import com.sysato.module.GoFollowEntity;
import com.sysato.module.GreatStocksEntity;
import com.sysato.module.HomeColumnDetailsEntity;
import com.sysato.module.HomeColumnEntity;
import com.sysato.module.HsChooseStockEntity;
import com.sysato.module.HsTopFiveStockEntity;
import com.sysato.module.HsTopStockEntity;
import com.sysato.module.ImageUploadEntity;
import com.sysato.module.InstitutionalStrengthEntity;
import com.sysato.module.InvestmentstylelistEntity;
import com.sysato.module.IsMyOptionalStockEntity;
import com.sysato.module.LatestStrategyEntity;
import com.sysato.module.LiveEntity;
import com.sysato.module.LiveListTitlesEntity;
import com.sysato.module.LiveRecommendEntity;
import com.sysato.module.LoginEntity;
import com.sysato.module.MainArticleEntity;
import com.sysato.module.MainHeaderEntity;
import com.sysato.module.MainStock;
import com.sysato.module.MainTabAdsEntity;
import com.sysato.module.MainTabEntity;
import com.sysato.module.MainTagListEntity;
import com.sysato.module.MeInfoDetialsEntitty;
import com.sysato.module.MessageBannerEntity;
import com.sysato.module.MyCoinsAccountEntity;
import com.sysato.module.MyCollectionListEntity;
import com.sysato.module.MyConsumeListEntity;
import com.sysato.module.MyEvaluateListEntity;
import com.sysato.module.MyEvaluateQueryEntity;
import com.sysato.module.MyFollowEntity;
import com.sysato.module.MyListenListEntity;
import com.sysato.module.MyOrderTitleListEntity;
import com.sysato.module.MyServerEntity;
import com.sysato.module.NewsShareEntity;
import com.sysato.module.OrderListDeleteEntity;
import com.sysato.module.OrderListEntity;
import com.sysato.module.PerformanceEntity;
import com.sysato.module.PerformanceHeaderEntity;
import com.sysato.module.PrePayEntity;
import com.sysato.module.PutCommitEntity;
import com.sysato.module.QuestionPrePayEntity;
import com.sysato.module.RegEntity;
import com.sysato.module.ReplyEntity;
import com.sysato.module.ResearchBackEntity;
import com.sysato.module.ResearchListEntity;
import com.sysato.module.ReviewEntity;
import com.sysato.module.SearchEntity;
import com.sysato.module.SearchHotWordEntity;
import com.sysato.module.SearchTitlesEntity;
import com.sysato.module.SelectMoneyBean;
import com.sysato.module.SetPwdEntity;
import com.sysato.module.StartInfoEntity;
import com.sysato.module.StockPoolsEntity;
import com.sysato.module.StockPoolsNewEntity;
import com.sysato.module.StockPoolsTitleEntity;
import com.sysato.module.SysMessageEntity;
import com.sysato.module.SystemMessageEntity;
import com.sysato.module.ThirdAccountBind;
import com.sysato.module.ThirdInfoEntity;
import com.sysato.module.TopListEntity;
import com.sysato.module.VerifyCodeEntity;
import com.sysato.module.VideoChildEntity;
import com.sysato.module.VideoListEntity;
import com.sysato.module.v3.MyOptionalStockEntity;
import com.sysato.module.v3.SearchStockEntity;
import com.sysato.module.v3.StockThemeInfoEntity;
import com.sysato.module.v3.ThemeItemEntity;
import com.sysato.net.module.AJsonObjec;
import com.sysato.net.module.Response4TwoLevel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The methods hold no state, so nothing here ties one call to another; any order between calls is
 * set by the caller. Int and long arguments go out in decimal, so page 2 is sent as page=2. A null
 * String argument is left out of the body rather than sent empty. A List argument, as in the ids[]
 * deletions, yields one pair per element, so ["3","7"] becomes ids[]=3&ids[]=7 before form
 * encoding, and an empty list adds no pair. Paths that start with a slash resolve against the host
 * root of the base URL, and the rest resolve against the base URL's own path. The two
 * getPrePayOrder overloads are each parsed from their own annotations.
 */
public interface ApiPostService {

    /**
     * 版本更新
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=memberuser&c=checkversion")
    Observable<AJsonObjec> checkUpdate(@Field("noParams") String param);

    /**
     * 登录
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=memberuser&c=userlogin")
    Observable<LoginEntity> goLogin(@Field("username") String userName, @Field("verifycode") String verifyCode,@Field("password") String pwd);

    /**
     * 阿里取号登录
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=systemsetting&c=getmobile")
    Observable<LoginEntity> goLoginByAliy(@Field("alitoken") String token);

    /**
     * 校验
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=signing&c=checksigning")
    Observable<CheckSigningEntity> checkSigning(@Field("userid") String userId, @Field("classid") String classId);

    /**
     * 注册
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=systemsetting&c=device")
    Observable<RegEntity> getNewUaser(@Field("authcode") String authcode);

    /**
     * 启动页信息
     *
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=systemsetting&c=startuppageinfo")
    Observable<StartInfoEntity> getStartInfo(@Field("noParams") String param);

    /**
     * 登出
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=memberuser&c=logout")
    Observable<AJsonObjec> goLoginOut(@Field("userid") String userId);

    /**
     * 获取验证码
     *
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=smsservice&c=sendverifycode")
    Observable<VerifyCodeEntity> sendVerifyCode(@Field("phonenumber") String number, @Field("op_type") int type);

    /**
     * 设置新密码
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=memberuser&c=revisepassword")
    Observable<SetPwdEntity> setNewPassword(@Field("username") String userName, @Field("verifycode") String verifyCode, @Field("password") String pwd, @Field("userid") String userId);

    /**
     * 第三方账号信息保存
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=memberuser&c=thirdpartyinfosave")
    Observable<ThirdInfoEntity> getSaveThirdInfo(@Field("uid") String uid, @Field("openid") String openid, @Field("unionid") String unionid, @Field("name") String name, @Field("gender") String gender,
                                                 @Field("iconurl") String iconurl, @Field("source") String source);

    /**
     * 第三方账号绑定
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=memberuser&c=bindingthirdpartyinfo")
    Observable<ThirdAccountBind> getSaveThirdBind(@Field("userid") String userId, @Field("uid") String uid, @Field("openid") String openid, @Field("unionid") String unionid, @Field("name") String name,
                                                  @Field("gender") String gender, @Field("iconurl") String iconurl, @Field("source") String source);

    /**
     * 验证第三方账号绑定手机号
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=memberuser&c=verifymobile")
    Observable<ThirdAccountBind> checkPhoneNumber(@Field("userid") String userId, @Field("phonenumber") String phone, @Field("verifycode") String verifycode);

    /**
     * 绑定手机号
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=memberuser&c=bindingmobile")
    Observable<BindingMobileEntity> bindingMobile(@Field("phonenumber") String phone, @Field("verifycode") String verifycode);

    /**
     * 更改用户信息
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=memberuser&c=userinfoupdate")
    Observable<MeInfoDetialsEntitty> getModifyMeInfo(@Field("userid") String userid, @Field("userheadpic") String userheadpic, @Field("nickname") String nickname, @Field("region") String region, @Field("gender") int gender, @Field("investmentYears") int investmentYears, @Field("capital") int capital, @Field("investmentStyle") String investmentStyle, @Field("autograph") String autograph);

    /**
     * 获取用户信息
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=memberuser&c=memberuserinfobyuserid")
    Observable<MeInfoDetialsEntitty> getMeInfoDetails(@Field("userid") String userid);

    /**
     * 投资风格列表
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=memberuser&c=investmentstylelist")
    Observable<InvestmentstylelistEntity> getInvestmentstylelist(@Field("noParams") String param);

    /**
     * 首页底部tab
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=index&c=index")
    Observable<MainTabEntity> getMainTabData(@Field("page") int page);

    /**
     * 首页头部轮播图
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=index&c=banner")
    Observable<MainHeaderEntity> getMainHeaderBanner(@Field("id") String id);

    /**
     * 新首页底部tag列表
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=index&c=tag")
    Observable<MainTagListEntity> getMainTagList(@Field("noParams") String id);

    /**
     * 首页底部tab广告
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=index&c=center")
    Observable<MainTabAdsEntity> getMainTabAds(@Field("noParams") String param);

    /**
     * 首页底部tab 证券市场大盘指数
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=index&c=stockmarket")
    Observable<MainStock> getMainStockPoolStockMarket(@Field("id") String id);

    /**
     * 榜单列表
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=column&c=toplist")
    Observable<TopListEntity> getTopList(@Field(value = "userid") String userId, @Field(value = "page") int pageIndex,
                                        @Field("classid") int classid);

    /**
     * 首页底部tab这种交易员的最新策略的 最新动态
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=column&c=articlelist")
    Observable<DynamicEntity> getNewest(@Field("classid") int classid, @Field("page") int page, @Field("article_type") int type);

    /**
     * 交易员视频列表
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=column&c=videolist")
    Observable<VideoChildEntity> getVideoChild(@Field(value = "classid") int classid, @Field("page") int pageIndex);

    /**
     * 视频列表
     *
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=video&c=list")
    Observable<VideoChildEntity> getMainVideoList(@Field("type") int type, @Field("page") int page);

    /**
     * 视频信息
     *
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=video&c=info")
    Observable<VideoListEntity> getVideoList(@Field("page") String page);

    /**
     * 交易员正在直播列表
     *
     * @param
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=column&c=livelist")
    Observable<VideoChildEntity> getNewsLiving(@Field("classid") int classid, @Field("page") String page);

    /**
     * 首页底部tab这种投资策略
     *
     * @param classid 栏目id
     * @param page    页号
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=stocks&c=list")
    Observable<LatestStrategyEntity> getLatestStrategy(@Field("classid") String classid, @Field("page") int page);

    /**
     * 首页底部tab这种大牛股
     *
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=index&c=goodstocks")
    Observable<GreatStocksEntity> getGreatStocks(@Field(value = "noParams") String param);

    /**
     * 首页底部tab这种绩效数据头部
     *
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=stocks&c=hitop")
    Observable<PerformanceHeaderEntity> getPerformanceHeader(@Field("classid") String classid, @Field("page") String page);

    /**
     * 首页底部tab这种绩效数据
     *
     * @param classid 栏目id
     * @param page    页号
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=stocks&c=performance")
    Observable<PerformanceEntity> getPerformance(@Field("classid") String classid, @Field("page") int page);

    /**
     * 研究列表
     *
     * @param classid 栏目id
     * @param page    页号
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=stocks&c=researchlist")
    Observable<ResearchListEntity> getResearchList(@Field("classid") String classid, @Field("page") int page);

    /**
     * 研究回顾列表
     *
     * @param classid 栏目id
     * @param page    页号
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=stocks&c=researchbacklist")
    Observable<ResearchBackEntity> getResearchBackList(@Field("classid") String classid, @Field("page") int page);

    /**
     * 首页交易员列表
     *
     * @param param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=column&c=list")
    Observable<HomeColumnEntity> getHomeColumn(@Field("noParams") String param);

    /**
     * 首页交易员详情
     *
     * @param classid 栏目id
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=column&c=info")
    Observable<HomeColumnDetailsEntity> getHomeColumnDetails(@Field("classid") String classid);

    /**
     * 证券池新栏目
     *
     * @param classid 栏目id
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=combin&c=group")
    Observable<StockPoolsTitleEntity> getNewStockPoolsTitle(@Field("classid") int classid);

    /**
     * 证券池新数据页
     *
     * @param classid 栏目id
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=combin&c=list")
    Observable<StockPoolsNewEntity> getNewStockPools(@Field("classid") String classid, @Field("page") int page);

    /**
     * 证券池旧数据页
     *
     * @param classid 栏目id
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=column&c=stocks")
    Observable<StockPoolsEntity> getStockPools(@Field("classid") int classid, @Field("page") int page);

    /**
     * 证券池指数股级栏目
     *
     * @param classid 栏目id
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=combin&c=index")
    Observable<ColumnCombinHeaderEntity> getColumnCombinHeader(@Field("classid") String classid);

    /**
     * 组合策略股级栏目
     *
     * @param classid  栏目id
     * @param group_id 分组id
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=combin&c=list")
    Observable<CoulmnCombineEntity> getColumnCombine(@Field("classid") String classid, @Field("group_id") String group_id);

    /**
     * 组合策略绩效
     *
     * @param classid 栏目id
     * @param page    页号
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=combin&c=gainslist")
    Observable<CombinGainslistEntity> getCombinGainslist(@Field("classid") String classid, @Field("page") int page);

    /**
     * 组合诊断界面头部
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=index&c=analyzeinfo")
    Observable<DiagnosticStocksEntity> getDiagnosticStocks(@Field("noParams") String params);

    /**
     * 发表评论
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=diagnose&c=evalcommit")
    Observable<DiagnosticEvaluateEntity> getDiagnosticEvaluate(@Field("bid") String bid, @Field("saytext") String saytext);

    /**
     * 组合诊断支付
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=pay&c=analyzeprepay")
    Observable<DiagnosticPayEntity> getDiagnosticPay(@Field("noParams") String params);

    /**
     * 证券池评级查询
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=articlestocks&c=index")
    Observable<CombineIndexEntity> getCombineIndex(@Field("classid") String classid);

    /**
     * 证券池评级查询
     *
     * @param type 类型
     * @param page 页号
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=articlestocks&c=list")
    Observable<ArticleStockEntity> getArticlesStock(@Field("classid") String classid, @Field("type") int type, @Field("page") int page);

    /**
     * 证券池市场数据
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=combin&c=index")
    Observable<CombineStockEntity> getCombineStock(@Field("classid") String classid);

    /**
     * 票池组合历史动态
     *
     * @param classid 栏目id
     * @param page    页号
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=combin&c=hisdynamic")
    Observable<CombinTrendsEntity> getHisCombinTrends(@Field("classid") String classid, @Field("page") int page, @Field("group_id") String group_id);

    /**
     * 票池组合历史股票
     *
     * @param classid 栏目id
     * @param page    页号
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=combin&c=hiscombin")
    Observable<CombinStockEntity> getHisCombinStockPools(@Field("classid") String classid, @Field("page") int page, @Field("group_id") String group_id);

    /**
     * 组合中的个股
     *
     * @param classid 栏目id
     * @param page    页号
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=combin&c=singlestock")
    Observable<CombinSingleEntity> getCombinSingles(@Field("classid") String classid, @Field("page") int page, @Field("id") String id);

    /**
     * 热门搜索词
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=search&c=hotkey")
    Observable<SearchHotWordEntity> getSearchHotKey(@Field("noParams") String param);

    /**
     * Searches articles by keyword, one page at a time, with type and page sent as decimal
     * numbers. The keyword is handed over raw, because the form encoder escapes spaces and
     * non-ASCII text when it builds the body. The response decodes into SearchEntity, the same
     * model used by getFollowSearch and getColumnSearch below, even though the three send
     * different fields. Any change to SearchEntity's fields therefore affects all three searches
     * at once.
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=index&c=searcharticle")
    Observable<SearchEntity> getSearchMain(@Field("type") int type, @Field("keyword") String keyword, @Field("page") int page);

    /**
     * 首页已关注对榜对象的搜索
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=index&c=followsearch")
    Observable<SearchEntity> getFollowSearch(@Field("key") String key, @Field("page") int page);

    /**
     * 栏目顶部搜索标题获取
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=search&c=subtopic")
    Observable<SearchTitlesEntity> getSearchTitles(@Field("classid") String classid);

    /**
     * 栏目顶部搜索index
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=search&c=article")
    Observable<SearchEntity> getColumnSearch(@Field("bcid") String bcid, @Field("tempid") String tempid, @Field("show") String show, @Field("tbname") String tbname, @Field("type") int type, @Field("key") String key, @Field("page") int page);

    /**
     * 文章点赞
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=admire&c=admire")
    Observable<GoFollowEntity> putAdmir(@Field("product_type") int product_type, @Field(" product_id") String id);

    /**
     * 评论列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=comment&c=commentlist")
    Observable<EvaluateNumEntity> getEvaluateNumQuery(@Field("product_type") int product_type, @Field("article_id") String article_id);

    /**
     * 点评列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=column&c=reviewlist")
    Observable<ReviewEntity> getReviewList(@Field("classid") int classId, @Field("page") int page);

    /**
     * 他的评价
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=memberuser&c=loaduserevaluation")
    Observable<EvaluationEntity> getEvaluation(@Field("userid") String userid);

    /**
     * 默认评价
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=memberuser&c=sevedefaultevaluation")
    Observable<EvaluationEntity> getEvaluationDef(@Field("userid") String userid);

    /**
     * 图片上传配置
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=systemsetting&c=getossconfig")
    Observable<ImageUploadEntity> getImageUpload(@Field("noParams") String param);

    /**
     * Posts the push registration id for this install in the reg_id field, which is the only field
     * sent. The body decodes into RegEntity, the same model that getNewUaser and
     * getCoinsBuyShopping use, so a change to that class touches all three. If reg_id is null,
     * Retrofit drops the pair and the form body goes out with no fields at all. Callers should
     * check for null before calling if the server needs the id.
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=systemsetting&c=jpush")
    Observable<RegEntity> getRegId(@Field("reg_id") String reg_id);

    /**
     * Submits question text with a logintype flag to a path outside the index.php API tree. The
     * leading slash makes it resolve at the host root, whatever path the base URL carries. Unlike
     * putAskCimmit below, it sends no classflag or ask_type, only logintype as a decimal number
     * and the text in content. It decodes into the same AskCommitEntity, so both submit calls
     * report their outcome through one model.
     */
    @FormUrlEncoded
    @POST("/cuappmessage/postqa")
    Observable<AskCommitEntity> putConsumeCimmit(@Field("logintype") int logintype, @Field("content") String content);

    @FormUrlEncoded
    @POST("/appmessage/getnew")
    Observable<GetAskEntity> getAskDataNew(@Field("classflag") String calssflag, @Field("logintype") int logintype, @Field("ask_type") int ask_type, @Field("lasttime") String lasttime);

    /**
     * Same request shape and result type as getAskDataNew, except that the last field is
     * historyline, passed as a String. The caller chooses between the two methods to decide which
     * of those two keys the server receives. As above, the classflag key comes from the
     * annotation, so the parameter name calssflag has no effect on the request. A null historyline
     * is dropped from the body rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("/appmessage/getqa")
    Observable<GetAskEntity> getAskData(@Field("classflag") String calssflag, @Field("logintype") int logintype, @Field("ask_type") int ask_type, @Field("historyline") String historyline);

    /**
     * Posts new text in content to the /appmessage tree. It carries the same classflag, logintype
     * and ask_type trio that the two fetch methods above send. Like them, it resolves at the host
     * root because of the leading slash, and it keys the channel by the annotation value
     * classflag. The result decodes into AskCommitEntity, shared with putConsumeCimmit. The shared
     * model means a field change there alters how both submit paths report back.
     */
    @FormUrlEncoded
    @POST("/appmessage/postqa")
    Observable<AskCommitEntity> putAskCimmit(@Field("classflag") String calssflag, @Field("logintype") int logintype, @Field("ask_type") int ask_type, @Field("content") String content);

    /**
     * 首页标签列表
     *
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=index&c=taglist")
    Observable<MainTabEntity> getTagList(@Field("tag_id") int tag_id, @Field("page") int page);

    /**
     * 旧首页信息条
     *
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=index&c=adinfo")
    Observable<MessageBannerEntity> getMessageBanner(@Field("type") String type);

    /**
     * 全部关注
     *
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=index&c=allfollow")
    Observable<MyFollowEntity> getMyFollow(@Field("userid") String userid);

    /**
     * 我的服务
     *
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=pay&c=serve")
    Observable<MyServerEntity> getMyServerList(@Field("userid") String userid, @Field("type") String type, @Field("page") int page);

    /**
     * app分享
     *
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=emchip&c=share")
    Observable<AppShareEntity> getAppShare(@Field("noParams") String noParams);

    /**
     * 反馈信息
     *
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=emchip&c=info")
    Observable<FeedBackEntity> getFeedBackList(@Field("cid") String cid, @Field("varname") String varname);

    /**
     * 快讯分享
     *
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=qrcode&c=article")
    Observable<NewsShareEntity> getQuickMsgShare(@Field("type") int type, @Field("id") String id);

    /**
     * 文章分享
     *
     * @param
     * @return
     */

    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=systemsetting&c=share")
    Observable<MainArticleEntity> getMainArticleShare(@Field(" product_type") int type, @Field("product_id") String id);

    /**
     * 文章权限校验
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=stocks&c=detailislegitimate")
    Observable<FreeArticleEntity> getFreeArticle(@Field("id") String id, @Field("userid") String userId);

    /**
     * 系统消息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=systemmessage&c=unreadmessagetotal")
    Observable<SystemMessageEntity> getSystemMessage(@Field("noParams") String noParams);

    /**
     * 系统消息列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=systemmessage&c=systemmessagelist")
    Observable<SysMessageEntity> getSysMessageList(@Field("pageindex") int pageindex, @Field("pagesize") int pagesize);

    /**
     * 系统消息阅读
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=systemmessage&c=updatemessagestatus")
    Observable<SysMessageEntity> getSysMessageRead(@Field("sysmessageid") String sysMessageId);


    /**
     * 动态股绩效
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=index&c=jx")
    Observable<DynamicEntity> getDynamicStocks(@Field("page") int page);

    /**
     * 证券池编辑
     *
     * @param idList 封装的
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=user&c=deleteoptionalstock")
    Observable<PutCommitEntity> getMyOptionalStocksRemove(@Field("ids[]") List<String> idList);

    /**
     * 证券池增加编辑
     *
     * @param code 代码
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=user&c=addoptionalstock")
    Observable<PutCommitEntity> getMyOptionalStocksAdd(@Field("code") String code);

    /**
     * 搜索股票
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=user&c=searchstock")
    Observable<SearchStockEntity> goSearchStockWithMe(@Field(value = "isFilter") String userId, @Field(value = "codeOrName") String code);

    /**
     * Calls the same searchstock endpoint as goSearchStockWithMe above and sends the same
     * codeOrName field. Where that method sends isFilter, this one sends pid instead. The long
     * groupId goes out in decimal, so 12 is sent as pid=12. Because both methods post to one path
     * and decode into SearchStockEntity, the server tells them apart only by which of pid or
     * isFilter is present. A null code omits codeOrName from the body entirely.
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=user&c=searchstock")
    Observable<SearchStockEntity> goSearchStock(@Field("pid") long groupId, @Field(value = "codeOrName") String code);

    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=user&c=myoptionalstock")
    Observable<MyOptionalStockEntity> getMyOptionalStocks(@Field("noParams") String params);

    /**
     * Sends all stock codes in one codes string rather than as a list, so the caller builds the
     * joined value and sets its format. Compare getMyOptionalStocksRemove, which sends an ids[]
     * list with one pair per element. This path has no leading slash, unlike its neighbours, so it
     * resolves relative to the base URL's path. The result is the shared PutCommitEntity.
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=user&c=deletestocks")
    Observable<PutCommitEntity> getMyOptionalStocksDelete(@Field("codes") String codes);

    /**
     * Posts one codes string to the deleteandsortoptional endpoint, using the same field name and
     * result type as getMyOptionalStocksDelete. The path differs, and here it begins with a slash,
     * so it resolves from the host root. Because the whole list travels as a single field value,
     * the caller alone decides its contents and format. An empty string still sends a codes= pair,
     * whereas null drops the field.
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=user&c=deleteandsortoptional")
    Observable<PutCommitEntity> syncStock(@Field("codes") String codes);

    /**
     * Asks whether one stock code is already in the user's optional list. Only the code field is
     * sent, and the reply decodes into IsMyOptionalStockEntity. It shares the user module with the
     * add, remove and search calls above, so a caller can check membership before it calls
     * getMyOptionalStocksAdd or the delete methods. Nothing in this interface enforces that order.
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=user&c=ismyoptionalstock")
    Observable<IsMyOptionalStockEntity> getIsMyOptionalStocks(@Field("code") String code);

    /**
     * 诊股权限
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=pay&c=isshow")
    Observable<EvaluatePermissionEntity> getEvaluatePermission(@Field("product_type") int product_type, @Field("classid") String classid, @Field("id") String id);

    /**
     * 诊股评论
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=comment&c=submit")
    Observable<PutCommitEntity> putEvaluateCommit(@Field("product_type") int product_type, @Field("article_id") String article_id, @Field("content") String content);

    /**
     * 我的评论
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=comment&c=mylist")
    Observable<MyEvaluateListEntity> getMyEvaluateList(@Field("page") int page);

    /**
     * 我的评论查询
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=comment&c=searchself")
    Observable<MyEvaluateQueryEntity> getMyEvaluateQuery(@Field("keyword") String keyword, @Field("page") int page);

    /**
     * 我的评论删除
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=comment&c=delete")
    Observable<PutCommitEntity> putMyEvaluateDelete(@Field("ids[]") List<String> idList);

    /**
     * 股票收藏
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=collect&c=collect")
    Observable<GoFollowEntity> putCollection(@Field("product_type") int product_type, @Field("id") String id, @Field("type") int type);

    /**
     * 我的收藏列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=collect&c=list")
    Observable<MyCollectionListEntity> getCollectionList(@Field("keyword") String keyword, @Field("page") int page);

    /**
     * 我的收藏删除
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=collect&c=delete")
    Observable<GoFollowEntity> deleteMyCollection(@Field("id") String id);

    /**
     * 问答回复删除
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=question&c=delete")
    Observable<PutCommitEntity> putQuestionDelete(@Field("ids[]") List<String> idList);

    /**
     * 留言回复删除
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=question&c=deleteeavesdropping")
    Observable<PutCommitEntity> putListenDelete(@Field("ids[]") List<String> idList);

    /**
     * 栏目订阅支付
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=pay&c=columnprepay")
    Observable<ColumnPrePayEntity> getPrePayOrder(@Field("id") String id);

    /**
     * 数据中心支付
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=pay&c=stockdataprepay")
    Observable<ColumnPrePayEntity> getDataCenterPrePayOrder(@Field("product_type") int product_type);

    /**
     * 沪深指数
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=stockdata&c=hsindex")
    Observable<HsChooseStockEntity> getHsChooseStock(@Field("type") String type);

    /**
     * 沪深排行前五
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=stockdata&c=hstopfive")
    Observable<HsTopFiveStockEntity> getHsTopFiveStock(@Field("type") String type, @Field("page") int page);

    /**
     * 沪深排行
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=stockdata&c=hstop")
    Observable<HsTopStockEntity> getHsTopStock(@Field("type") String type, @Field("page") int page);

    /**
     * 机构强度详情
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=stockdata&c=issdetail")
    Observable<InstitutionalStrengthEntity> getInstitutionalStrength(@Field("type") String type, @Field("page") int page);

    /**
     * 关注栏目
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=column&c=follow")
    Observable<GoFollowEntity> getFollow(@Field("classid") int classid, @Field("type") int type);

    //==================================题材===========================
    @FormUrlEncoded
    @POST("stock/stockMarket/subject/list")
    Observable<Response4TwoLevel<StockThemeInfoEntity>> getStockThemeInfo(@Field("symbol") String symbol);
    /**
     * Fetches theme detail for a symbol under the stock/stockMarket path family rather than the
     * index.php API. With no leading slash, the path resolves relative to the base URL's path.
     * Retrofit reads the full generic return type from the method signature, so the converter
     * receives Response4TwoLevel<List<ThemeItemEntity>> with the element type intact, despite
     * erasure. getStockThemeInfo above sends the same symbol field but expects a single
     * StockThemeInfoEntity in the wrapper.
     */
    @FormUrlEncoded
    @POST("stock/stockMarket/culeus/subject/detail")
    Observable<Response4TwoLevel<List<ThemeItemEntity>>> getThemeDetail(@Field("symbol") String symbol);


    /**
     * 证券池成功率
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=articlestocks&c=succrate")
    Observable<ArticleGainsEntity> getArticleGainslist(@Field("classid") String classid, @Field("type") int type, @Field("page") int page);

    /**
     * 生成支付订单
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=pay&c=pay")
    Observable<GenPayOrderInfoBean> getGenPayOrderInfo(@Field("id") String id, @Field("order_no") String order_no,
                                                       @Field("pay_type") String pay_type, @Field("product_type") int product_type
            , @Field("time") int time, @Field("price") String price
            , @Field("name") String name);

    /**
     * 生成支付订单(微信支付)
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=pay&c=pay")
    Observable<GenPayOrderInfoWXPayBean> getGenPayOrderWXPayInfo(@Field("id") String id, @Field("order_no") String order_no,
                                                                 @Field("pay_type") String pay_type, @Field("product_type") int product_type
            , @Field("time") int time, @Field("price") String price
            , @Field("name") String name);

    /**
     * 0元支付下单
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=pay&c=zeropay")
    Observable<PutCommitEntity> getFreePayOrderInfo(
            @Field("id") String id
            , @Field("product_type") int product_type
            , @Field("time") int time, @Field("price") String price
            , @Field("name") String name);

    /**
     * 订单列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=pay&c=order")
    Observable<OrderListEntity> getOrderList(@Field("status") int status, @Field("page") int page);

    /**
     * 音频列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=audio&c=list")
    Observable<AudioListEntity> getAudioList(@Field("classid") int classid, @Field("page") int page);

    /***************藏经阁*******************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=column&c=albumlist")
    Observable<AlbumListEntity> getAlbumList(@Field("classid") int classid, @Field("page") int page);

    /***************播放统计*******************/
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=audio&c=play")
    Observable<GoFollowEntity> getAudioPlayNum(@Field("id") String id);

    /**
     * Reports one video play for the given id. It mirrors getAudioPlayNum above except for the
     * module in the path, which is video here and audio there. Both methods send only id and
     * decode into GoFollowEntity, the same model used by the follow, like and collection calls.
     * Callers can read every one of those results the same way, and a change to that class reaches
     * all of them.
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=video&c=play")
    Observable<GoFollowEntity> getVideoPlayNum(@Field("id") String id);

    /***************留言回复列表*******************/
    @FormUrlEncoded
    @POST("choice/message")
    Observable<ReplyEntity> getCombineReplyList(@Field("classflag") String classflag, @Field("page") int page);

    /***************我的回复列表*******************/
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=question&c=mylist")
    Observable<ReplyEntity> getMyReplyList(@Field("page") int page);

    /***************新回复列表*******************/
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=question&c=newlist")
    Observable<ReplyEntity> getNewReplyList(@Field("page") int page);

    /***************热门回复列表*******************/
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=question&c=hotlist")
    Observable<ReplyEntity> getHotReplyList(@Field("page") int page);

    /***********************我的听它说*****************************/
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=question&c=myeavesdroppinglist")
    Observable<MyListenListEntity> getMyListenList(@Field("page") int page);

    /***************我的回复列表*******************/
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=question&c=classmylist")
    Observable<ReplyEntity> getMyReplyColumnList(@Field("classid") String classid, @Field("page") int page);

    /***************新回复列表*******************/
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=question&c=classnewlist")
    Observable<ReplyEntity> getNewReplyColumnList(@Field("classid") String classid, @Field("page") int page);

    /***************热门回复列表*******************/
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=question&c=classhotlist")
    Observable<ReplyEntity> getHotReplyColumnList(@Field("classid") String classid, @Field("page") int page);

    /**
     * 直播
     * *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=live&c=list")
    Observable<LiveEntity> getLiveList(@Field("classid") String classid, @Field("tag_id") String tag_id, @Field("page") int page);

    /**
     * 直播头部数据
     * *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=live&c=tags")
    Observable<LiveListTitlesEntity> getLiveListTitle(@Field("classid") int classid);

    /**
     * 直播推荐数据
     * *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=live&c=taglist")
    Observable<LiveRecommendEntity> getLiveRecommend(@Field("page") int page);

    /***************查询诊股支付*******************/
    @FormUrlEncoded
    @POST("/e/extend/ahgapi/index.php?m=pay&c=answersprepay")
    Observable<QuestionPrePayEntity> getQuestionPrePayOrder(@Field("answerid") String answerid);

    /***************快讯列表*******************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=flash&c=list")
    Observable<FlashEntity> getFlashList(@Field("page") int page, @Field("date") String date, @Field("tag_id") String tag_id);

    /***************快讯目录*******************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=flash&c=tags")
    Observable<FlashTagsEntity> getFlashTags(@Field("noParams") String noParams);

    /***************订阅快讯*******************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=pay&c=flashprepay")
    Observable<FlashPrePayEntity> getFlashOrderPrePayOrder(@Field("id") String id);

    /***************评论快讯*******************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=pay&c=commentprepay")
    Observable<FlashPrePayEntity> getFlashEvaluatePrePayOrder(@Field("id") String id);

    /***************我的订阅状态*******************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=pay&c=orderstatus")
    Observable<MyOrderTitleListEntity> getOrderTitleList(@Field("noParams") String noParams);

    /***************订单删除*******************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=pay&c=delete")
    Observable<OrderListDeleteEntity> getOrderListDelete(@Field("id") String id);

    /***************订单支付*******************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=pay&c=prepay")
    Observable<PrePayEntity> getPrePayOrder(@Field("name") String name, @Field("id") String id, @Field("product_type") int product_type);

    /***************我的消费列表*******************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=pay&c=payrecord")
    Observable<MyConsumeListEntity> getConsumeList(@Field("page") int page);

    /***************栏目分享*******************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=column&c=share")
    Observable<ColumnShareEntity> getColumnShare(@Field("id") String id, @Field("product_type") int product_type);

    /***************我的关注*******************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php? m=follow&c=list")
    Observable<MyFollowEntity> getMyFollowList(@Field("page") int page);

    /***************专栏主页数据*******************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=column&c=index")
    Observable<ColumnMainEntity> getColumnMainData(@Field("classid") String classid, @Field("page") int page);

    /*****************金币兑换*****************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=coins&c=exchange")
    Observable<RegEntity> getCoinsBuyShopping(@Field("id") String id, @Field("price") String price,
                                              @Field("name") String name, @Field("product_type") int product_type,
                                              @Field("time") int time);

    /*****************我的金币*****************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=memberuser&c=account")
    Observable<MyCoinsAccountEntity> getMyCoinsAccount(@Field("noParams") String noParams);

    /*****************金币充值列表*****************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=coins&c=list")
    Observable<SelectMoneyBean> getCoinsList(@Field("noParams") String noParams);

    /*****************支付宝支付获取订单*****************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=coins&c=pay")
    Observable<GenPayOrderInfoBean> getCoinsPayByZfb(@Field("amount") String amount, @Field("pay_type") String payType);

    /*****************微信支付获取订单*****************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=coins&c=pay")
    Observable<GenPayOrderInfoWXPayBean> getCoinsPayByWx(@Field("amount") String amount, @Field("pay_type") String payType);

    /*****************充值记录*****************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=coins&c=detail")
    Observable<CoinRechargeRecordsListEntity> getCoinsPayRecordsList(@Field("page") int page);

    /*********************客服消息**************************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=onlineservice&c=commit")
    Observable<CustomServiceEntity> putCustomService(@Field("userid") String userid, @Field("bid") String bid, @Field("lytext") String saytext);

    /*********************客服我的消息**************************/
    @FormUrlEncoded
    @POST("e/extend/ahgapi/index.php?m=onlineservice&c=mymessage")
    Observable<CustomServiceEntity> getCustomService(@Field("userid") String userid, @Field("bid") String bid);
}
