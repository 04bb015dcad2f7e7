/*
 * Builds the "mine" page, a list of activity rows under a header that shows the user's account
 * figures, reached from a server fetch. initViews creates the header once, wires its clicks to
 * onClick and adds it to the list adapter. Each time the page resumes or is unhidden,
 * loadPersonalInfo posts a signed request and stores the parsed reply in info. A reply whose
 * return code is "1" then goes to refreshInfo, which fills the header, banner and list. Click
 * handlers read that same info field, so until a reply arrives most taps do nothing. A guide
 * dialog can also be shown from a global flag.
 */
package com.selmeno.core.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selmeno.core.R;
import com.selmeno.core.adapter.MineRecyclerAdapter;
import com.selmeno.core.base.BaseFragment;
import com.selmeno.core.base.MyApplication;
import com.selmeno.core.dialog.MineGuideDialog;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.BaseRequestData;
import com.selmeno.core.net.response.MineInfoResponse;
import com.zenreren.libcommon.image.JkImageLoader;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.helper.RequestSigner;
import app.helper.Navigator;
import app.helper.AppConfig;
import app.helper.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MineJavaFragment extends BaseFragment implements View.OnClickListener {

    public ImageView settingButton;
    public ImageView kefuButton;
    public ImageView inviteCodeButton;
    public CardView bannerLayout;
    public BGABanner banner;
    public ImageView userIcon;
    public TextView userPhone;
    public LinearLayout signLayout;
    public ImageView newUserRewardImage;
    public TextView userCode;
    public TextView teacherCode;
    public TextView todayRewardDes;
    public TextView todayReward;
    public TextView withDrawText;
    public TextView balanceDes;
    public TextView balance;
    public TextView withdrawTotalDes;
    public TextView withdrawTotal;
    public TextView studentsAllDes,secondStudentsCountDes;
    public TextView studentsAll;
    public TextView studentsCountDes;
    public TextView studentsCount;
    public TextView secondStudentsCount;
    public LinearLayout studentsLayout;
    public LinearLayout rewardInfoLayout;

    public LinearLayout leftActLayout;
    public LinearLayout rightActLayout;

    public TextView leftActRewardType;
    public TextView leftActReward;
    public TextView leftActRewardUnit;

    public TextView rightActRewardType;
    public TextView rightActReward;
    public TextView rightActRewardUnit;

    /**
     * Inflated without a parent and handed to the adapter as its header, so it scrolls together
     * with the activity rows.
     */
    public View headerView;
    /**
     * Latest parsed server reply, or null before any reply. It is replaced even when the return
     * code is not "1", so click handlers act on whatever came back last.
     */
    public MineInfoResponse info;
    public RecyclerView recyclerView;
    public MineRecyclerAdapter adapter;

    public TextView listType1Text;
    public View line1;
    public TextView listType5Text;
    public View line5;
    public View rowListType1;
    public View rowListType5;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initViews(view);
        return view;
    }

    /**
     * Must run before any refresh, since refreshInfo and onClick use the view fields it assigns,
     * and the header's views are found in headerView rather than in the fragment layout.
     */
    public final void initViews(View view) {

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MineRecyclerAdapter(R.layout.item_mine_active);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The bounds check stops a click from reading past the end of the active list, for
                // example after a shorter reply replaced info.
                if (info != null && info.getActive() != null && info.getActive().size() > i) {
                    String type = info.getActive().get(i).getOpenType();
                    // Prefixing "" turns a null type into the text "null", which matches no case,
                    // so the switch never throws. Only "inWeb" rows open their URL.
                    switch ("" + type) {
                        case "inWeb":
                            Navigator.getInstance().openDoWebView(getActivity(), info.getActive().get(i).getUrl());
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        TextView tvTitle = view.findViewById(R.id.mine_title_view);
        tvTitle.setText(AppConfig.getMineTitle(requireContext()));
        settingButton = view.findViewById(R.id.iv_setting);
        settingButton.setOnClickListener(this);
        kefuButton = view.findViewById(R.id.mine_btn_kefu);
        kefuButton.setOnClickListener(this);
        inviteCodeButton = view.findViewById(R.id.mine_btn_inv_code);
        inviteCodeButton.setOnClickListener(this);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_fragment_mine, null, false);
        bannerLayout = headerView.findViewById(R.id.banner_mine_layout);
        banner = headerView.findViewById(R.id.banner_mine_item);
        userIcon = headerView.findViewById(R.id.iv_userIcon);
        userPhone = headerView.findViewById(R.id.tv_userPhone);
        signLayout = headerView.findViewById(R.id.ll_sign);
        signLayout.setOnClickListener(this);
        newUserRewardImage = headerView.findViewById(R.id.image_new_user_reward);
        userCode = headerView.findViewById(R.id.tv_userCode);
        teacherCode = headerView.findViewById(R.id.tv_teacherCode);
        teacherCode.setOnClickListener(this);
        todayRewardDes = headerView.findViewById(R.id.tv_todayRewardDes);
        todayReward = headerView.findViewById(R.id.tv_todayReward);
        withDrawText = headerView.findViewById(R.id.tv_withDraw);
        withDrawText.setOnClickListener(this);
        balanceDes = headerView.findViewById(R.id.tv_balanceDes);
        balance = headerView.findViewById(R.id.tv_balance);
        withdrawTotalDes = headerView.findViewById(R.id.tv_withdrawTotalDes);
        withdrawTotal = headerView.findViewById(R.id.tv_withdrawTotal);
        studentsAllDes = headerView.findViewById(R.id.tv_studentsAllDes);
        studentsAll = headerView.findViewById(R.id.tv_studentsAll);
        studentsCountDes = headerView.findViewById(R.id.tv_studentsCountDes);
        studentsCount = headerView.findViewById(R.id.tv_studentsCount);
        secondStudentsCountDes = headerView.findViewById(R.id.tv_secondStudentsCountDes);
        secondStudentsCount = headerView.findViewById(R.id.tv_secondStudentsCount);
        studentsLayout = headerView.findViewById(R.id.ll_student_layout);
        LinearLayout studentsAllLayout = headerView.findViewById(R.id.ll_studentsAll);
        LinearLayout studentsCountLayout = headerView.findViewById(R.id.ll_studentsCount);
        LinearLayout secondStudentsCountLayout = headerView.findViewById(R.id.ll_secondStudentsCount);
        studentsLayout.setOnClickListener(this);

        rewardInfoLayout = headerView.findViewById(R.id.ll_rewardInfo);
        rewardInfoLayout.setOnClickListener(this);

        leftActRewardType = headerView.findViewById(R.id.tv_leftActRewardType);
        leftActReward = headerView.findViewById(R.id.tv_leftActReward);
        leftActRewardUnit = headerView.findViewById(R.id.tv_leftActRewardUnit);

        rightActRewardType = headerView.findViewById(R.id.tv_rightActRewardType);
        rightActReward = headerView.findViewById(R.id.tv_rightActReward);
        rightActRewardUnit = headerView.findViewById(R.id.tv_rightActRewardUnit);

        leftActLayout = headerView.findViewById(R.id.ll_leftAct);
        rightActLayout = headerView.findViewById(R.id.ll_rightAct);
        leftActLayout.setOnClickListener(this);
        rightActLayout.setOnClickListener(this);

        listType1Text = headerView.findViewById(R.id.tv_listType1);
        listType5Text = headerView.findViewById(R.id.tv_listType5);
        line1 = headerView.findViewById(R.id.line_listType1);
        line5 = headerView.findViewById(R.id.line_listType5);
        rowListType1 = headerView.findViewById(R.id.rl_listType1);
        rowListType5 = headerView.findViewById(R.id.rl_listType5);
        rowListType1.setOnClickListener(this);
        rowListType5.setOnClickListener(this);
        adapter.addHeaderView(headerView);
    }

    @Override
    public void onClick(View view) {

        // Each branch reads info at click time. Branches that need a URL do nothing while info is
        // null or the URL is empty.
        switch (view.getId()) {

            case R.id.iv_setting:

                Navigator.getInstance().openSetting(getActivity());

                break;
            case R.id.mine_btn_kefu:

                if (getActivity() != null && !getActivity().isFinishing()) {
                    Navigator.getInstance().openFeedBack(getActivity());
                }

                break;
            case R.id.mine_btn_inv_code:

                if (getActivity() != null && !getActivity().isFinishing()) {
                    Navigator.getInstance().openQRCodeInvite(getActivity());
                }

                break;
            case R.id.ll_sign:

                if (info != null && !TextUtils.isEmpty(info.getSignPageUrl())) {
                    Navigator.getInstance().openDoWebView(getActivity(), info.getSignPageUrl());
                }

                break;
            case R.id.tv_teacherCode:

                // The teacher code can only be changed when the server's changeTeacher flag is
                // "1". Otherwise the tap is ignored, matching the plain, non-underlined text that
                // refreshInfo sets for flag "0".
                if (info != null && TextUtils.equals("1", info.getChangeTeacher())) {

                    // Mode 1 is passed when a real code is already bound, meaning non-empty and
                    // not "0". Mode 0 is passed when none is bound.
                    if (!TextUtils.isEmpty(info.getTeacherCode()) && !"0".equals(info.getTeacherCode())) {
                        Navigator.getInstance().openBindTeacher(getActivity(), 1);
                    } else {
                        Navigator.getInstance().openBindTeacher(getActivity(), 0);
                    }
                }

                break;

            case R.id.tv_withDraw:

                if (info != null && !TextUtils.isEmpty(info.getWithDrawPageUrl())) {
                    Navigator.getInstance().openDoWebView(getActivity(), info.getWithDrawPageUrl());
                }

                break;
            case R.id.ll_student_layout:

                if (info != null && !TextUtils.isEmpty(info.getStudentsUrl()) && getActivity() != null && !getActivity().isFinishing()) {
                    Navigator.getInstance().openDoWebView(getActivity(), info.getStudentsUrl());
                }

                break;
            case R.id.ll_rewardInfo:

                if (info != null && !TextUtils.isEmpty(info.getRewardPageUrl())) {
                    Navigator.getInstance().openDoWebView(getActivity(), info.getRewardPageUrl());
                }


                break;

            case R.id.rl_listType1:

                // The two tab rows mirror each other: the chosen row gets 18sp bold text and a
                // visible underline bar, and the other row gets 16sp plain text with the bar gone.
                // The main screen is then opened on the matching tab route.
                listType1Text.setTextSize(18); //设置字体大小
                listType5Text.setTextSize(16); //设置字体大小
                listType1Text.getPaint().setFakeBoldText(true); //设置字体的粗细
                listType5Text.getPaint().setFakeBoldText(false); //设置字体的粗细
                line1.setVisibility(View.VISIBLE);
                line5.setVisibility(View.GONE);


                if (getActivity() != null && !getActivity().isFinishing()) {
                    Navigator.getInstance().openMainWithTab(getActivity(), "main/zf", true);
                }

                break;

            case R.id.rl_listType5:

                listType1Text.setTextSize(16); //设置字体大小
                listType5Text.setTextSize(18); //设置字体大小
                listType1Text.getPaint().setFakeBoldText(false); //设置字体的粗细
                listType5Text.getPaint().setFakeBoldText(true); //设置字体的粗细
                line1.setVisibility(View.GONE);
                line5.setVisibility(View.VISIBLE);


                if (getActivity() != null && !getActivity().isFinishing()) {
                    Navigator.getInstance().openMainWithTab(getActivity(), "main/sc", true);
                }

                break;
            case R.id.ll_leftAct:

                // Both activity cards pass the server-given operation type to handleTabAction. A
                // missing card in the reply makes the tap do nothing.
                if (info != null && info.getLeftAct() != null) {

                    String type = info.getLeftAct().getOptType();

                    handleTabAction(type);
                }

                break;

            case R.id.ll_rightAct:

                if (info != null && info.getRightAct() != null) {

                    String type = info.getRightAct().getOptType();

                    handleTabAction(type);
                }

                break;


            default:
                break;
        }

    }

    /**
     * Maps an activity operation type to a main-screen tab route. Any value other than "invite" or
     * "share", including null (which becomes "null"), is ignored.
     */
    public final void handleTabAction(String type) {

        switch ("" + type) {
            case "invite":

                Navigator.getInstance().openMainWithTab(getActivity(), "main/tabs/shoutu", true);

                break;

            case "share":

                Navigator.getInstance().openMainWithTab(getActivity(), "main/tabs/zhuanfa", true);

                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Showing the page again after it was hidden refetches the user data, because onResume is not
     * called for hide/show switches between fragments.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadPersonalInfo();
            // The guide dialog appears only when the global flag equals 1 and its pop-up text is
            // non-empty, the same test used in onViewCreated.
            if (MyApplication.showArticleListGuide == 1 && !TextUtils.isEmpty(MyApplication.showArticleListGuideUserCenterPop)) {
                showMineGuideDialog();
            }

        }
    }

    /**
     * Fetches on every resume, so returning from a page opened here, such as binding a phone,
     * shows fresh figures.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadPersonalInfo();

    }

    /**
     * Each call sends a new request, and nothing cancels an earlier one, so the last reply to
     * arrive is the one stored in info.
     */
    public final void loadPersonalInfo() {

        BaseRequestData requestData = new BaseRequestData();
        String json = new Gson().toJson(requestData);

        // The signature is computed from the same request object that was serialized, and goes in
        // the "sppid" header.
        String sppid = RequestSigner.signRequest(requestData);

        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", sppid);

        WeakHashMap<String, String> params = new WeakHashMap<>();
        // The whole JSON body is sent as the value of one parameter with an empty key.
        params.put("", json);

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/personalCenter/info", headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String response) {

                Gson gson = new Gson();
                // A null reply, or one Gson cannot map, leaves info null, so both branches below
                // are skipped.
                info = gson.fromJson(response, MineInfoResponse.class);

                if (info != null) {
                    if ("1".equals(info.getRet_code())) {

                        refreshInfo();

                    } else {
                        // Any return code other than "1" is handed to the shared net helper
                        // instead of updating the page.
                        NetActionHelper.getInstance().action(getActivity(), info);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // On failure the error is only logged. info keeps its last value and the page
                // keeps showing it.
                Log.e("Constraints", "个人中心onError: ==========================" + errorMsg);
            }
        });


    }

    /**
     * Expects info to be non-null; only the success path of loadPersonalInfo calls it. Besides
     * filling views, it stores the phone, teacher code, withdraw-history URL and changeTeacher
     * flag in global holders that other screens read.
     */
    public final void refreshInfo() {

        UserManager.getInstance().setUserPhone(info.getUserPhone());
        UserManager.getInstance().setTeacherCode(info.getTeacherCode());
        //记录体现记录pageurl
        AppConfig.setWithdrawHistoryPageUrl(info.getWithDrawHistoryPageUrl());

        newUserRewardImage.setVisibility(View.GONE);

        //显示头像
        JkImageLoader.getInstance().loadCircleImageNet(userIcon, info.getUserIcon());

        // 手机号绑定
        Log.i("TAG", "个人:" + info.getUserPhone());
        // An empty phone and a phone string containing the bind marker text both show the same
        // pink bind prompt. They differ only in which handler the tap calls.
        if (TextUtils.isEmpty(info.getUserPhone())) {
            userPhone.setText("绑定>>");
            userPhone.setTextColor(Color.parseColor("#E4317B"));
            userPhone.setOnClickListener(view -> {
                onPhoneBindClick(view);
            });
        } else if (info.getUserPhone().contains("绑定")) {
            userPhone.setText("绑定>>");
            userPhone.setTextColor(Color.parseColor("#E4317B"));
            userPhone.setOnClickListener(view -> {
                onPhoneRebindClick(view);
            });
        } else {

            userPhone.setTextColor(Color.parseColor("#333333"));
            String userPhoneStr = info.getUserPhone();
            // Only values longer than 10 characters are masked. Characters 3 to 6 become "****",
            // so an 11-digit number keeps its first three and last four digits.
            if (userPhoneStr.length() > 10) {
                StringBuilder newPhone = new StringBuilder(userPhoneStr);
                newPhone.replace(3, 7, "****");
                userPhoneStr = newPhone.toString();
            }
            // This branch sets no click listener. A listener attached by an earlier refresh, when
            // the phone was still unbound, stays on the view.
            userPhone.setText("" + userPhoneStr);
        }

        userCode.setText("我的ID：" + info.getUserCode());

        UnderlineSpan uLine = new UnderlineSpan();

        MyApplication.changeTeacher = info.getChangeTeacher();

        // An empty code or "0" counts as no teacher. Each case is underlined only when
        // changeTeacher is not "0", marking it as tappable.
        if (TextUtils.isEmpty(info.getTeacherCode()) || "0".equals(info.getTeacherCode())) {
            if (TextUtils.equals("0", info.getChangeTeacher())) {
                teacherCode.setText("填写邀请码>>");
            } else {
                SpannableString ss = new SpannableString("填写邀请码>>");
                ss.setSpan(uLine, 0, "填写邀请码>>".length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                teacherCode.setText(ss);
            }
        } else {
            String code = "师傅ID：" + info.getTeacherCode();
            if (TextUtils.equals("0", info.getChangeTeacher())) {
                teacherCode.setText(code);
            } else {
                SpannableString ss = new SpannableString(code);
                // The prefix before the code is 5 characters long, so the underline starts at
                // index 5 and covers just the code itself.
                ss.setSpan(uLine, 5, code.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                teacherCode.setText(ss);
            }
        }

        todayRewardDes.setText("" + info.getTodayRewardDes());
        // Concatenation turns a null value into the text "null", and the underline spans the whole
        // string.
        String todayRewardContext = "" + info.getTodayReward();
        SpannableString todayRewardSs = new SpannableString(todayRewardContext);
        todayRewardSs.setSpan(uLine, 0, todayRewardContext.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        todayReward.setText(todayRewardSs);

        balanceDes.setText("" + info.getBalanceDes());
        String balanceContext = "" + info.getBalance();
        SpannableString balanceSs = new SpannableString(balanceContext);
        balanceSs.setSpan(uLine, 0, balanceContext.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        balance.setText(balanceSs);

        withdrawTotalDes.setText("" + info.getWithdrawTotalDes());

        String withdrawTotalContext = "" + info.getWithdrawTotal();
        SpannableString withdrawTotalSs = new SpannableString(withdrawTotalContext);
        withdrawTotalSs.setSpan(uLine, 0, withdrawTotalSs.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        withdrawTotal.setText(withdrawTotalSs);

        studentsAllDes.setText("" + info.getStudentsAllDes());
        studentsAll.setText("" + info.getStudentsAll());
        studentsCountDes.setText("" + info.getStudentsCountDes());
        studentsCount.setText("" + info.getStudentsCount());
        secondStudentsCountDes.setText("" + info.getSecondStudentsCountDes());
        secondStudentsCount.setText("" + info.getSecondStudentsCount());

        // A non-empty banner list shows and rebuilds the banner. An absent or empty list hides the
        // whole banner card.
        if (info != null && info.getBanner() != null && info.getBanner().size() > 0) {
            if (bannerLayout.getVisibility() != View.VISIBLE) {
                bannerLayout.setVisibility(View.VISIBLE);
            }
            setupBanner(info.getBanner());
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

        if (info != null && info.getLeftAct() != null) {
            leftActRewardType.setText(info.getLeftAct().getDes());
            // Reward and type are joined directly into one text, with the unit in its own view. A
            // missing card leaves its old texts in place.
            leftActReward.setText(info.getLeftAct().getReward() + info.getLeftAct().getType());
            leftActRewardUnit.setText(info.getLeftAct().getUnit());
        }

        if (info != null && info.getRightAct() != null) {
            rightActRewardType.setText(info.getRightAct().getDes());
            rightActReward.setText(info.getRightAct().getReward() + info.getRightAct().getType());
            rightActRewardUnit.setText(info.getRightAct().getUnit());
        }

        // The header is not part of the data, so replacing the rows with the active list keeps the
        // header in place.
        adapter.setNewData(info.getActive());
    }

    /**
     * Builds parallel lists, one entry per banner, so a page position indexes the same banner in
     * each list. Titles are all empty strings.
     */
    public final void setupBanner(List<MineInfoResponse.BannerBean> bannerResponseList) {

        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        final List<String> tabIds = new ArrayList<>();

        final List<String> openLinks = new ArrayList<>();

        for (MineInfoResponse.BannerBean rb : bannerResponseList) {
            images.add("" + rb.getImage());
            titles.add("");
            tabIds.add(rb.getType());
            openLinks.add("" + rb.getOpenurl());
        }

        // With a single image, auto-play is turned off so the banner does not cycle through one
        // page.
        if (bannerResponseList.size() == 1) {
            banner.setAutoPlayAble(false);
        } else {
            banner.setAutoPlayAble(true);
        }

        banner.setData(images, titles);
        // The click delegate captures this call's type and link lists, so clicks follow the most
        // recent setup.
        banner.setDelegate((BGABanner.Delegate<ImageView, String>) (bgaBanner, view, model, position) -> onBannerItemClick(tabIds, openLinks, bgaBanner, view, model, position));

        // Each page's model is its image URL string, loaded straight into that page's ImageView.
        banner.setAdapter((BGABanner.Adapter<ImageView, String>) (bgaBanner, view, model, position) -> JkImageLoader.getInstance().loadImageNet(view, model));


    }

    /**
     * The size checks protect against a position beyond the captured lists. The switch has only a
     * default branch, so every banner type opens its link in the web view, and a null link becomes
     * "null".
     */
    private void onBannerItemClick(List<String> ids, List<String> urls, @NonNull BGABanner banner, @NonNull ImageView itemView, @Nullable String model, int position) {

        if (ids != null && ids.size() > position && urls != null && urls.size() > position) {

            String id = ids.get(position);
            String url = urls.get(position);
            switch ("" + id) {
                default:

                    if (getActivity() != null && !getActivity().isFinishing()) {

                        Navigator.getInstance().openDoWebView(getActivity(), "" + url);

                    }
                    break;

            }
        }
    }

    /**
     * Page type 1 selects the bind screen with verification, and any other value selects the
     * no-verify screen. Both pass 2, and the rebind handler below makes the same choice.
     * requireActivity throws if the fragment is no longer attached.
     */
    private void onPhoneBindClick(View view) {
        if (MyApplication.userBindPhonePageType == 1){
            Navigator.getInstance().openBindPhone(requireActivity(),2);
        }else {
            Navigator.getInstance().openBindPhoneNoVerify(requireActivity(),2);
        }
    }

    private void onPhoneRebindClick(View view) {
        if (MyApplication.userBindPhonePageType == 1){
            Navigator.getInstance().openBindPhone(requireActivity(),2);
        }else {
            Navigator.getInstance().openBindPhoneNoVerify(requireActivity(),2);
        }
    }

    /**
     * Adds a new dialog instance through the child fragment manager on every call, with no check
     * for one already shown under the same tag.
     */
    public final void showMineGuideDialog() {
        try {
            MineGuideDialog mineGuideDialog = new MineGuideDialog();
            if (getChildFragmentManager() != null) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(mineGuideDialog, "mineGuideDialog");
                // Committing with state loss allowed avoids the IllegalStateException thrown after
                // state is saved, at the cost of the dialog not being restored.
                transaction.commitAllowingStateLoss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the same flag test as onHiddenChanged, so the guide can also appear when the view is
     * first created.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (MyApplication.showArticleListGuide == 1 && !TextUtils.isEmpty(MyApplication.showArticleListGuideUserCenterPop)) {
            showMineGuideDialog();
        }
    }
}
