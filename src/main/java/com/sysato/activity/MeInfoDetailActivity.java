/*
 * Shows and edits one user's profile: avatar, nickname, gender, investing years, capital size,
 * signature, investment style, risk evaluation status and region. Views are first filled from the
 * loginUser extra. The profile is then fetched again on every resume and after each successful
 * server update, and updataViewByData redraws all rows. Gender, years and region are picked in
 * place and sent at once through updateUserMessage. Nickname, signature and capital open child
 * screens whose results arrive in onActivityResult. The avatar goes through the cropper, then an
 * upload, then updateUserMessage. A background thread parses a bundled city.plist into
 * index-aligned province and city lists for the region picker.
 */
package com.sysato.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.bumptech.glide.Glide;
import com.sysato.R;
import com.sysato.base.BaseActivity;
import com.sysato.base.control.SingleControl;
import com.sysato.module.IdName;
import com.sysato.module.MeInfoDetialsEntitty;
import com.sysato.module.Province;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.sysato.utils.ActivityUtil;
import com.sysato.utils.FileUtils;
import com.sysato.utils.SpUtil;
import com.sysato.utils.StringUtils;
import com.sysato.utils.ToastUtil;
import com.sysato.utils.UiShowUtil;
import com.sysato.utils.UploaderUtil;
import com.sysato.utils.UserUtils;
import com.sysato.utils.permissions.OnPermission;
import com.sysato.utils.permissions.Permission;
import com.sysato.utils.permissions.XXPermissions;
import com.sysato.view.AlertCityDialog;
import com.sysato.view.AlertTitleItems;
import com.sysato.view.crop.ImageCropper;
import com.gyf.immersionbar.ImmersionBar;
import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.PListXMLParser;
import com.longevitysoft.android.xml.plist.domain.Array;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PList;
import com.longevitysoft.android.xml.plist.domain.PListObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_me_info_detail)
public class MeInfoDetailActivity extends BaseActivity<SingleControl> implements UploaderUtil.FileUpdateListener, ImageCropper.ICropListener {

    @ViewById
    Toolbar toolbar1;
    @ViewById
    View status_bar_view;


    @ViewById
    ImageView iv_back;

    @ViewById
    TextView toolbar_username, fragment_me_title, fragment_me_user_type,
            set_up_user_name, set_up_user_sex, set_up_user_stock_years, set_up_user_money_account, set_up_user_account_connect,
            set_up_user_sign, set_up_user_style, set_up_user_risk, set_up_user_aera;

    @ViewById
    CircleImageView set_up_user_header;

    /**
     * Replaced wholesale by each server fetch and patched field by field after local edits.
     * updataViewByData and most click branches call getData() on it, so it is expected to be set
     * before views are drawn.
     */
    @Extra
    MeInfoDetialsEntitty loginUser;

    /**
     * Runs once the injected views exist, so initViews can touch them.
     */
    @AfterViews
    void initView() {
        initViews();
    }

    /**
     * The cropper is created here with a max size of 800 and this activity as its listener. It
     * must exist before the header row is tapped and before onActivityResult runs.
     */
    private void initViews() {
        fitsLayoutOverlap();
        toolbar_username.setTextColor(getResources().getColor(R.color.white));
        toolbar_username.setText("个人信息");
        iv_back.setBackgroundResource(R.drawable.back_icon_wihte);
        cropper = new ImageCropper(this);
        cropper.setMaxSize(800, true);
        cropper.setCropListener(this);

        // provinceList stays null until the thread's run assigns it. This is the first start; the
        // region click starts the thread only while its state is still NEW, because a Thread can
        // be started once.
        if (provinceList == null || provinceList.size() == 0) {
            initProvince.start();
        }
        UploaderUtil.getInstance(this);
        UploaderUtil.initDate(this);
        updataViewByData();
    }

    /**
     * The null check covers layouts without status_bar_view, in which case toolbar1 is passed
     * instead.
     */
    private void fitsLayoutOverlap() {
        if (status_bar_view != null) {
            ImmersionBar.c(this, status_bar_view);
        } else {
            ImmersionBar.a(this, toolbar1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including on return from the child edit screens. The subscription
        // is bound to the lifecycle. A null result keeps the current data on screen.
        WebServiceManager.getInstance().getApiPostServiceN().getMeInfoDetails(UserUtils.getUserId())
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MeInfoDetialsEntitty>(this) {
                    @Override
                    public void onSuccess(MeInfoDetialsEntitty stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        if (stockIsShowEntity != null) {
                            loginUser = stockIsShowEntity;
                            updataViewByData();
                        }
                    }
                });
    }

    /**
     * One handler serves every profile row plus the back view, switching on the clicked view's id.
     */
    @Click({R.id.set_up_user_header_layout, R.id.set_up_user_name_layout, R.id.set_up_user_sex_layout,
            R.id.set_up_user_stock_years_layout, R.id.set_up_user_account_connect, R.id.set_up_user_money_account_layout
            , R.id.set_up_user_sign_layout, R.id.set_up_user_style_layout, R.id.set_up_user_risk_layout,
            R.id.set_up_user_aera_layout, R.id.view_back
    })
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.set_up_user_header_layout:
                // The cropper opens only when every storage permission is granted. Its index 1 is
                // the one value that onFinish acts on. A quick denial sends the user to the app's
                // settings page.
                XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            cropper.show(false, 1);
                        } else {
                            ToastUtil.showToastShort("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            XXPermissions.gotoPermissionSettings(MeInfoDetailActivity.this);
                        } else {
                            ToastUtil.showToast("获取存储卡权限失败");
                        }
                    }
                });
                break;
            case R.id.set_up_user_name_layout:
                // Request code 3 matches the nickname branch in onActivityResult. The trimmed
                // label text is passed as the starting value.
                startActivityForResult(new Intent(this, ModifyNameActivity_.class).putExtra("nickname", set_up_user_name.getText().toString().trim()), 3);
                break;
            case R.id.set_up_user_sign_layout:
                // Request code 4 matches the signature branch in onActivityResult.
                startActivityForResult(new Intent(this, ModifySignActivity_.class).putExtra("sign", set_up_user_sign.getText().toString().trim()), 4);
                break;
            case R.id.set_up_user_sex_layout:
                // Picker positions are zero-based and the server gender is one-based, so choosing
                // the second entry (position 1) sends gender 2. alertType and alertIdname are set
                // before the request so the success handler can patch the cached gender.
                getAlertItems().show(mView, IdName.formatIdname(getResources().getStringArray(R.array.setup_sex_array)), new AlertTitleItems.AlertItemsClick() {
                    @Override
                    public void onClick(IdName idName) {
                        alertIdname = idName;
                        alertType = 1;
                        updateUserMessage("", "", "", idName.position + 1, 0, 0,"","");
                    }
                });
                break;
            case R.id.set_up_user_stock_years_layout:
                // Same pattern as gender, with alertType 2. Position 0 sends 1 investing-year
                // code.
                getAlertItems().show(mView, IdName.formatIdname(getResources().getStringArray(R.array.setup_years_array)), new AlertTitleItems.AlertItemsClick() {
                    @Override
                    public void onClick(IdName idName) {
                        alertIdname = idName;
                        alertType = 2;
                        updateUserMessage("", "", "", 0, idName.position + 1, 0,"","");
                    }
                });
                break;
            case R.id.set_up_user_aera_layout:
                // The picker opens only after loading has finished and the province lists have
                // entries. Otherwise loading is started if it has not begun, and the user has to
                // tap again.
                if (provinceList != null && provinceList.size() > 0 && !initProvince.isAlive()) {
                    // The city dialog is built once, on the first successful tap, and reused. It
                    // keeps the aligned lists in which cityItems.get(i) holds the cities of
                    // provinceItems.get(i).
                    if (popupWindow == null) {
                        popupWindow = new AlertCityDialog(this);
                        popupWindow.setPicker(provinceItems, cityItems, true);
                        popupWindow.setOnoptionsSelectListener(onOptionsSelectListener);
                        popupWindow.setAnimationStyle(R.style.alert_items_anim);
                        popupWindow.setOutsideTouchable(true);
                    }
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // With no stored region the picker opens at indices 0,0, the first province
                    // and its first city.
                    if (TextUtils.isEmpty(loginUser.getData().region)) {
                        int[] temp = getSelectOption("", "");
                        popupWindow.setSelectOptions(temp[0], temp[1]);
                        popupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
                    } else {
                        // A stored region has the form "province-city" and is split at the first
                        // "-". For "A-B", "A" and "B" are looked up by getSelectOption, and any
                        // name not found falls back to index 0.
                        int[] temp = getSelectOption(loginUser.getData().region.substring(0, loginUser.getData().region.indexOf("-")), loginUser.getData().region.substring(loginUser.getData().region.indexOf("-") + 1));
                        popupWindow.setSelectOptions(temp[0], temp[1]);
                        popupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
                    }
                } else if (initProvince.getState() == Thread.State.NEW) {
                    initProvince.start();
                }
                break;
            case R.id.set_up_user_money_account_layout:
                // Request code 2 matches the capital branch. The current capital code string is
                // passed as "position".
                startActivityForResult(new Intent(this, CapitalAtivity_.class).putExtra("position", position), 2);
                break;
            case R.id.set_up_user_account_connect:
                ActivityUtil.goAccountBindingActivity(this, loginUser);
                break;
            case R.id.set_up_user_style_layout:
                // onActivityResult has no branch for code 5. The style label is refreshed by the
                // fetch in onResume, which runs when this screen returns to the foreground.
                startActivityForResult(new Intent(this, InvestmentStyleActivity_.class).putExtra("style",loginUser.getData().getInvestmentStyle()),5);
                break;
            case R.id.set_up_user_risk_layout:
                // With an empty evaluation URL the tap does nothing.
                if(!TextUtils.isEmpty(loginUser.getData().getEvaluationUrl())){
                    ActivityUtil.goSpecialWebDetail(this,loginUser.getData().getEvaluationUrl(),"风险评估","",false,false,false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Capital code as a string, taken from the server profile in updataViewByData and overwritten
     * with "1" to "5" by the capital screen's result.
     */
    private String position;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cropper's own request codes are checked first so its results never fall into the
        // numbered branches below.
        if (cropper != null && cropper.isMyResult(requestCode)) {
            cropper.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 23 && data != null) {
            String name = data.getStringExtra("name");
            if (loginUser != null) {
                loginUser.getData().username = name;
            }
            set_up_user_name.setText(StringUtils.returnStr(name));
        } else if (requestCode == 2) { //修改资本规模 2
            if (resultCode == RESULT_OK) {
                // mSelectItems is one-based, and 0 means nothing was chosen, so it is ignored.
                // Values 1 to 4 map to capital entries 0 to 3, and any other value maps to entry 4
                // with position "5". For example, 3 shows idNames.get(2) and sets position "3".
                // Only the label and position change here; nothing is sent to the server.
                int mSelectItems = data.getIntExtra("mSelectItems", 0);
                if (mSelectItems != 0) {
                    List<IdName> idNames = IdName.formatIdname(getResources().getStringArray(R.array.setup_capital_array));
                    if (mSelectItems == 1) {
                        position = 1 + "";
                        set_up_user_money_account.setText(idNames.get(0).name);
                    } else if (mSelectItems == 2) {
                        set_up_user_money_account.setText(idNames.get(1).name);
                        position = 2 + "";
                    } else if (mSelectItems == 3) {
                        set_up_user_money_account.setText(idNames.get(2).name);
                        position = 3 + "";
                    } else if (mSelectItems == 4) {
                        set_up_user_money_account.setText(idNames.get(3).name);
                        position = 4 + "";
                    } else {
                        set_up_user_money_account.setText(idNames.get(4).name);
                        position = 5 + "";
                    }
                }
            }
        } else if (requestCode == 3) {
            // The cached profile is patched too, so a redraw before the next fetch keeps the new
            // nickname.
            if (resultCode == RESULT_OK) {
                if (loginUser != null) {
                    loginUser.getData().nickname = data.getStringExtra("nickname");
                }
                set_up_user_name.setText(data.getStringExtra("nickname"));
            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                if (loginUser != null) {
                    loginUser.getData().autograph = data.getStringExtra("sign");
                }
                set_up_user_sign.setText(data.getStringExtra("sign"));
            }
        }
    }

    /**
     * 用户基本信息的更新
     *
     * @param userheadpic
     * @param nick_name
     * @param region
     * @param gender
     * @param invest_year
     */
    private void updateUserMessage(String userheadpic, String nick_name, String region, int gender, int invest_year, int capital,String investmentStyle,String autograph) {
        // Shows a blocking dialog, then posts the change. On success it toasts, patches the cached
        // field chosen by alertType, then fetches the full profile again and redraws. alertType
        // and alertIdname are read when the response arrives, so they reflect the latest picker
        // choice at that moment.
        UiShowUtil.showDialog(this, true);
        WebServiceManager.getInstance().getApiPostServiceN().getModifyMeInfo(UserUtils.getUserId(), userheadpic, nick_name, region, gender, invest_year, capital,investmentStyle,autograph)
                .compose(bindToLifecycle())
                .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                .subscribe(new WebObserve<MeInfoDetialsEntitty>(this) {
                    @Override
                    public void onSuccess(MeInfoDetialsEntitty stockIsShowEntity) {
                        UiShowUtil.cancelDialog();
                        UiShowUtil.toast(MeInfoDetailActivity.this, "修改资料成功");
                        if (loginUser != null) {
                            // alertType 1 is gender, 2 is years and 3 is region, while the avatar
                            // path sets 0 and patches nothing. For example, position 2 stores
                            // gender "3".
                            if(alertType==1&&alertIdname!=null){
                                loginUser.getData().gender = String.valueOf(alertIdname.position+1);
                            }else if(alertType==2&&alertIdname!=null){
                                loginUser.getData().investmentYears = String.valueOf(alertIdname.position+1);
                            }else if(alertType==3){
                                String provinceOld=region.substring(0,region.indexOf("-"));
                                String provinceNow=provinceName;
                                String cityOld=region.substring(region.indexOf("-"));
                                String cityNow=cityName;
                                // The cached region takes the exact "province-city" string that
                                // was sent.
                                loginUser.getData().region = region;
                            }
                            // This fetch replaces loginUser entirely, so the patch above only
                            // covers the time until it returns. The fetch sits inside the
                            // loginUser null check and runs only when a cached profile exists.
                            WebServiceManager.getInstance().getApiPostServiceN().getMeInfoDetails(UserUtils.getUserId())
                                    .compose(bindToLifecycle())
                                    .compose(RxFlatMapFunctio.handleWebDataLevelOne())
                                    .subscribe(new WebObserve<MeInfoDetialsEntitty>(MeInfoDetailActivity.this) {
                                        @Override
                                        public void onSuccess(MeInfoDetialsEntitty stockIsShowEntity) {
                                            UiShowUtil.cancelDialog();
                                            if (stockIsShowEntity != null) {
                                                loginUser = stockIsShowEntity;
                                                updataViewByData();
                                            }
                                        }
                                    });

                        }
                    }
                });
    }

    /**
     * Redraws every row from loginUser, using placeholder text for any unset value.
     */
    private void updataViewByData() {
        if (loginUser != null) {
            if (StringUtils.isNotEmpty(loginUser.getData().getNickname())) {
                set_up_user_name.setText(loginUser.getData().getNickname());
            } else {
                set_up_user_name.setText("未设置");
            }
            if (!TextUtils.isEmpty(loginUser.getData().getUserpic())) {
                // Glide loads the avatar URL into the circular view, and the bundled header_pic
                // drawable is used when no URL is stored.
                Glide.with(this).load(loginUser.getData().userpic).into(set_up_user_header);
            } else {
                Glide.with(this).load(R.drawable.header_pic).into(set_up_user_header);
            }
        }

        //用户名绑定的来源
        set_up_user_account_connect.setText(StringUtils.isNotEmpty(SpUtil.getString(this, "name", "")) ?
                SpUtil.getString(this, "name", "") : loginUser.getData().getPhone().substring(0, 3) + "****" + loginUser.getData().getPhone().substring(7));

        // StringUtils.returnStr is applied before the emptiness test, and the placeholder
        // signature text is shown when the result is empty.
        set_up_user_sign.setText(StringUtils.isNotEmpty(StringUtils.returnStr(loginUser.getData().getAutograph())) ?
                StringUtils.returnStr(loginUser.getData().getAutograph()) : "暂无个性签名");

        // Gender codes above 0 are one-based indices into the sex array, so "2" shows entry 1.
        // Code "0" shows entry 0.
        if (Integer.parseInt(loginUser.getData().getGender()) > 0) {
            set_up_user_sex.setText(getResources().getStringArray(R.array.setup_sex_array)[Integer.parseInt(loginUser.getData().getGender()) - 1]);
        } else {
            set_up_user_sex.setText(getResources().getStringArray(R.array.setup_sex_array)[Integer.parseInt(loginUser.getData().getGender())]);
        }

        // Years use the same one-based mapping, for example "3" shows entry 2, and 0 shows the
        // not-set placeholder.
        if (Integer.parseInt(loginUser.getData().getInvestmentYears()) > 0) {
            set_up_user_stock_years.setText(getResources().getStringArray(R.array.setup_years_array)[Integer.parseInt(loginUser.getData().getInvestmentYears()) - 1]);
        } else {
            set_up_user_stock_years.setText("未设置");
        }

        // The capital code is copied into position so the capital screen opens on the current
        // value.
        position = loginUser.getData().capital;
        List<IdName> idNames = IdName.formatIdname(getResources().getStringArray(R.array.setup_capital_array));
        // "0" means not set and "1" to "4" show capital entries 0 to 3. Every other code, "5"
        // included, shows entry 4.
        if (loginUser.getData().getCapital().equals("0")) {
            set_up_user_money_account.setText("未设置");
        } else if (loginUser.getData().getCapital().equals("1")) {
            set_up_user_money_account.setText(idNames.get(0).name);
        } else if (loginUser.getData().getCapital().equals("2")) {
            set_up_user_money_account.setText(idNames.get(1).name);
        } else if (loginUser.getData().getCapital().equals("3")) {
            set_up_user_money_account.setText(idNames.get(2).name);
        } else if (loginUser.getData().getCapital().equals("4")) {
            set_up_user_money_account.setText(idNames.get(3).name);
        } else {
            set_up_user_money_account.setText(idNames.get(4).name);
        }

        // Only presence is shown; the style content itself is not displayed.
        if(TextUtils.isEmpty(loginUser.getData().getInvestmentStyle())){
            set_up_user_style.setText("未设置");
        }else{
            set_up_user_style.setText("已设置");
        }
        // Any nonzero isEvaluation value counts as evaluated.
        if(loginUser.getData().getIsEvaluation()==0){
            set_up_user_risk.setText("未评估");
        }else{
            set_up_user_risk.setText("已评估");
        }
        if(StringUtils.isNotEmpty(loginUser.getData().region)){
            set_up_user_aera.setText(loginUser.getData().region);
        }else{
            set_up_user_aera.setText("未知");
        }
    }





    //-------------------------------------地区选择--------------------------------------
    private AlertCityDialog popupWindow;
    /**
     * One single-choice dialog shared by the gender and years rows.
     */
    private AlertTitleItems alertItems;
    /**
     * Which edit the pending update belongs to: 0 avatar, 1 gender, 2 years, 3 region.
     */
    private int alertType;
    /**
     * The last gender or years choice, read by the success handler in updateUserMessage.
     */
    private IdName alertIdname;
    /**
     * Creates the dialog lazily, and dismisses it if it is open so show() starts from a closed
     * state.
     */
    private AlertTitleItems getAlertItems() {
        if (alertItems == null) {
            alertItems = new AlertTitleItems(this);
        }
        if (alertItems.isShowing()) {
            alertItems.dismiss();
        }
        return alertItems;
    }

    /**
     * options1 indexes provinceItems and option2 indexes that province's cities; the third index
     * is ignored. For example, options1 2 and option2 0 send provinceItems.get(2) + "-" +
     * cityItems.get(2).get(0). The names are kept in provinceName and cityName.
     */
    private OptionsPopupWindow.OnOptionsSelectListener onOptionsSelectListener = new OptionsPopupWindow.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2,
                                    int options3) {
            provinceName = provinceItems.get(options1);
            cityName = cityItems.get(options1).get(option2);
            alertType=3;
            updateUserMessage("", "", provinceName + "-" + cityName, 0, 0, 0,"","");
        }
    };

    /**
     * Parallel lists: provinceItems.get(i) is a province name and cityItems.get(i) holds its city
     * names in plist order.
     */
    private ArrayList<String> provinceItems;
    private ArrayList<ArrayList<String>> cityItems;

    /**
     * The same data as Province objects, used by getSelectOption to find a city's index inside its
     * province.
     */
    private List<Province> provinceList;

    /**
     * 选择的省份
     */
    private String provinceName;
    /**
     * 选择的城市
     */
    private String cityName;
    // 获取省市
    private Thread initProvince = new Thread(new Runnable() {
        @Override
        public void run() {
            // The lists are assigned at the start of run and filled afterwards, so the main thread
            // may see them non-null but incomplete. The region click therefore also requires the
            // thread to have finished.
            provinceList = new ArrayList<>();
            provinceItems = new ArrayList<String>();
            cityItems = new ArrayList<ArrayList<String>>();

            PListXMLParser parser = new PListXMLParser();
            PListXMLHandler handler = new PListXMLHandler();
            parser.a(handler);

            // try-with-resources closes the asset stream. Parse errors are only printed, and the
            // code after the try still runs.
            try (InputStream plistStream = getAssets().open("city.plist")) {
                parser.a(plistStream);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            PList actualPList = ((PListXMLHandler) parser.a()).a();
            Array array = (Array) actualPList.a();
            // The casts expect a top-level array of dictionaries. Each dictionary's first key is a
            // province name, and its value is an array of city strings. Only the first key of each
            // dictionary is read.
            for (int i = 0; i < array.size(); i++) {
                Dict root = (Dict) array.b(i);
                Map<String, PListObject> provinceRoot = root.a();
                Province province = new Province();
                province.provinceName = (String) provinceRoot.keySet()
                        .iterator().next();
                provinceItems.add(province.provinceName);
                ArrayList<String> tempList = new ArrayList<String>();
                Array city = (Array) provinceRoot.get(province.provinceName);
                province.citys = new ArrayList<String>();
                // Each city goes into both province.citys and tempList, so the picker lists and
                // provinceList stay index-aligned.
                for (int j = 0; j < city.size(); j++) {
                    com.longevitysoft.android.xml.plist.domain.String value = (com.longevitysoft.android.xml.plist.domain.String) city.b(j);
                    province.citys.add(value.a());
                    tempList.add(value.a());
                }
                cityItems.add(tempList);
                provinceList.add(province);
            }
        }
    });

    /**
     * 获取省份与城市的下标
     *
     * @param proviceName 省份的name
     * @param cityName    城市的name
     * @return
     */
    public int[] getSelectOption(String proviceName, String cityName) {
        // Returns {provinceIndex, cityIndex} and starts at {0, 0}. The province is the first exact
        // name match. The city loop has no break, so among duplicate city names the last match
        // wins. For example, a province at index 5 and city at index 2 give {5, 2}, while an
        // unknown city gives {5, 0}. The size check keeps a fallback province index inside
        // provinceList.
        int[] temp = {0, 0};
        if (StringUtils.isNotEmpty(proviceName)) {
            if (provinceItems != null) {
                for (int i = 0; i < provinceItems.size(); i++) {
                    if (proviceName.equals(provinceItems.get(i))) {
                        temp[0] = i;
                        break;
                    }
                }
            }
        }
        if (StringUtils.isNotEmpty(cityName)) {
            if (provinceList != null && provinceList.size() > temp[0] && provinceList.get(temp[0]).citys != null) {
                for (int i = 0; i < provinceList.get(temp[0]).citys.size(); i++) {
                    if (cityName.equals(provinceList.get(temp[0]).citys.get(i))) {
                        temp[1] = i;
                    }
                }
            }
        }
        return temp;
    }

    //----------------------------头像修改--------------------------
    private ImageCropper cropper;
    /**
     * The cropped image being uploaded; cleared when the upload fails.
     */
    private File imageFile;

    @Override
    public void onCleanImage(int index) {

    }

    @Override
    public void onFinish(String urlPath, int index) {
        // Only index 1 is handled, the value passed to cropper.show. urlPath is a file name
        // resolved under FileUtils.getTempPath(). The file is uploaded under "header/" with the
        // user's token, this activity as listener and index 0.
        if (StringUtils.isNotEmpty(urlPath)) {
            if (index == 1) {
                UiShowUtil.showDialog(this, true);
                imageFile = new File(FileUtils.getTempPath(), urlPath);
                UploaderUtil.getInstance(this).asyncUpload(this, imageFile.getAbsolutePath(), "header/", UserUtils.getUserToken(), this, 0);
            }
        }
    }

    @Override
    public void onUpdateFinish(final boolean isSuccess, final String path, final int index) {
        // Both branches go through runOnUiThread so the dialog, toast and any later view work run
        // on the UI thread, whatever thread delivers this callback.
        if (isSuccess) {
            //图像更新
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The uploaded path is sent with a leading "/" as the new avatar, and all
                    // other fields are left empty or zero. No local field is patched: the
                    // reload after success shows the new avatar.
                    alertType = 0;
                    updateUserMessage("/" + path, "", "", 0, 0, 0,"","");
                }
            });
        } else {
            // On failure the picked file is dropped, and the loading dialog shown in onFinish is
            // cancelled on the UI thread.
            imageFile = null;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UiShowUtil.cancelDialog();
                    UiShowUtil.toast(MeInfoDetailActivity.this, "修改头像失败");
                }
            });
        }
    }

    /**
     * Calls the base setup first, then applies two more ImmersionBar chains, the second using
     * R.id.titleBar and R.color.titlebar_color.
     */
    @Override
    protected void initImmersionBar(){
        super.initImmersionBar();
        ImmersionBar.a(this).f(true).a();
        ImmersionBar.a(this).p(R.id.titleBar).c(R.color.titlebar_color).a();
    }
}
