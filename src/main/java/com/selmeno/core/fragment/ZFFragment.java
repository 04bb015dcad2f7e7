/*
 * Shows a page of up to seven top tabs, each switching which child fragment is visible in one
 * shared container. onCreate registers for event-bus messages, and onCreateView builds the child
 * list, reusing any children restored by the child fragment manager. onViewCreated posts a
 * /scene/list request, and every answer binds the tab views, applies the server's titles and
 * visibility, and selects tab 1. Binding also posts a new-user-rule request that decides whether
 * the rules icon shows. selectTab restyles the tabs and calls switchFragment, which tracks the
 * shown child in currentTab; bus events only take effect once the views are bound.
 */
package com.selmeno.core.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseFragment;
import com.selmeno.core.dialog.NewUserRuleDialog;
import com.selmeno.core.model.ZfTopFunctionModel;
import com.selmeno.core.model.event.EventChooseZfTab;
import com.selmeno.core.model.event.EventRefreshBottomBar;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.request.BaseRequestData;
import com.selmeno.core.net.response.NewUserRulesResponse;
import com.selmeno.core.net.response.ZfTopFunctionResponse;
import com.selmeno.core.ui.zhuanfa.ZhuanFaFragment;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.helper.RequestSigner;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 转发页
 */
public class ZFFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Unselected tabs use 16 and the selected tab uses 18, in scaled pixels as
     * TextView.setTextSize(float) reads them; selectTab also toggles fake bold together with the
     * size.
     */
    private static final float TAB_NORMAL_TEXT_SIZE = 16.0F;
    private static final float TAB_SELECTED_TEXT_SIZE = 18.0F;

    /**
     * Container, label and underline views for tab positions 1-7. They stay null until initViews
     * binds them after /scene/list answers, so selectTab checks listType1Text before touching any
     * of them.
     */
    public RelativeLayout listType1Layout;
    public RelativeLayout listType2Layout;
    public RelativeLayout listType3Layout;
    public RelativeLayout listType4Layout;
    public RelativeLayout listType5Layout;
    public RelativeLayout listType6Layout;
    public RelativeLayout listType7Layout;
    public TextView listType1Text;
    public TextView listType2Text;
    public TextView listType3Text;
    public TextView listType4Text;
    public TextView listType5Text;
    public TextView listType6Text;
    public TextView listType7Text;
    public View listType1Line;
    public View listType2Line;
    public View listType3Line;
    public View listType4Line;
    public View listType5Line;
    public View listType6Line;
    public View listType7Line;
    /**
     * Set in initFragments during onCreateView, which runs before any tab can be selected, so
     * switchFragment can use it without a null check.
     */
    public FragmentManager childFragmentManager;
    public ImageView newUserRulesView;//新用户规则图标
    /**
     * Stays null until a rule request succeeds with the show flag 1 and non-empty contents;
     * showNewUserRuleDialog does nothing while it is empty.
     */
    public String newUserRuleContent = null;
    public List<Fragment> fragments;
    /**
     * Index into fragments (0-6) of the child currently shown, or -1 when none is shown;
     * initFragments may set it from a restored child.
     */
    public int currentTab = -1;

    public ZFFragment() {
        // The list starts empty, and initFragments fills it once.
        fragments = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_z_f, container, false);
        // Runs before any tab selection, so the list and childFragmentManager exist when
        // switchFragment first runs; on a recreated view it returns at once.
        initFragments();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is handed to the request so its callback binds the tab views inside this
        // layout.
        requestSceneList(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime and paired with the unregister in
        // onDestroy, so events can arrive before the views exist.
        JkEventBus.get().registerEvent(this);
    }


    /**
     * Any EventRefreshBottomBar resets the page to tab 1; it runs on the main thread because
     * selectTab changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventRefresh(EventRefreshBottomBar eventRefreshBottomBar) {
        JkLogUtils.d("TAG", "eventRefresh==> " + getUserVisibleHint());
        selectTab(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JkEventBus.get().unRegisterEvent(this);
    }

    /**
     * A position outside 1-7 restyles every tab as unselected but leaves the shown fragment
     * unchanged, because selectTab's default case switches nothing. For example, position 0 gives
     * seven plain tabs over the old page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseEventTab(EventChooseZfTab eventChooseZfTab) {
        selectTab(eventChooseZfTab.getPosition());
    }

    /**
     * 选中转发页tab
     * position 1-7 对应 fragments 下标 0-6
     */
    public void selectTab(int position) {
        if (listType1Text == null) {
            return; // tab views are bound once /scene/list answers, which then selects tab 1 itself
        }
        // Every tab is first reset to the unselected style, so the switch below only has to
        // restyle the chosen one.
        listType1Text.setTextSize(TAB_NORMAL_TEXT_SIZE);
        listType2Text.setTextSize(TAB_NORMAL_TEXT_SIZE);
        listType3Text.setTextSize(TAB_NORMAL_TEXT_SIZE);
        listType4Text.setTextSize(TAB_NORMAL_TEXT_SIZE);
        listType5Text.setTextSize(TAB_NORMAL_TEXT_SIZE);
        listType6Text.setTextSize(TAB_NORMAL_TEXT_SIZE);
        listType7Text.setTextSize(TAB_NORMAL_TEXT_SIZE);
        listType1Text.getPaint().setFakeBoldText(false);
        listType2Text.getPaint().setFakeBoldText(false);
        listType3Text.getPaint().setFakeBoldText(false);
        listType4Text.getPaint().setFakeBoldText(false);
        listType5Text.getPaint().setFakeBoldText(false);
        listType6Text.getPaint().setFakeBoldText(false);
        listType7Text.getPaint().setFakeBoldText(false);
        listType1Line.setVisibility(View.GONE);
        listType2Line.setVisibility(View.GONE);
        listType3Line.setVisibility(View.GONE);
        listType4Line.setVisibility(View.GONE);
        listType5Line.setVisibility(View.GONE);
        listType6Line.setVisibility(View.GONE);
        listType7Line.setVisibility(View.GONE);

        // A tab position maps to fragment index position minus one; for example, position 3
        // highlights tab 3 and calls switchFragment(2).
        switch (position) {
            case 1:
                listType1Text.setTextSize(TAB_SELECTED_TEXT_SIZE);
                listType1Text.getPaint().setFakeBoldText(true);
                listType1Line.setVisibility(View.VISIBLE);
                switchFragment(0);
                break;
            case 2:
                listType2Text.setTextSize(TAB_SELECTED_TEXT_SIZE);
                listType2Text.getPaint().setFakeBoldText(true);
                listType2Line.setVisibility(View.VISIBLE);
                switchFragment(1);
                break;
            case 3:
                listType3Text.setTextSize(TAB_SELECTED_TEXT_SIZE);
                listType3Text.getPaint().setFakeBoldText(true);
                listType3Line.setVisibility(View.VISIBLE);
                switchFragment(2);
                break;
            case 4:
                listType4Text.setTextSize(TAB_SELECTED_TEXT_SIZE);
                listType4Text.getPaint().setFakeBoldText(true);
                listType4Line.setVisibility(View.VISIBLE);
                switchFragment(3);
                break;
            case 5:
                listType5Text.setTextSize(TAB_SELECTED_TEXT_SIZE);
                listType5Text.getPaint().setFakeBoldText(true);
                listType5Line.setVisibility(View.VISIBLE);
                switchFragment(4);
                break;
            case 6:
                listType6Text.setTextSize(TAB_SELECTED_TEXT_SIZE);
                listType6Text.getPaint().setFakeBoldText(true);
                listType6Line.setVisibility(View.VISIBLE);
                switchFragment(5);
                break;
            case 7:
                listType7Text.setTextSize(TAB_SELECTED_TEXT_SIZE);
                listType7Text.getPaint().setFakeBoldText(true);
                listType7Line.setVisibility(View.VISIBLE);
                switchFragment(6);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tab containers select their tab, and the rules icon opens the rule dialog.
        int i = v.getId();
        if (i == R.id.rl_listType1) {
            selectTab(1);
        } else if (i == R.id.rl_listType2) {
            selectTab(2);
        } else if (i == R.id.rl_listType3) {
            selectTab(3);
        } else if (i == R.id.rl_listType4) {
            selectTab(4);
        } else if (i == R.id.rl_listType5) {
            selectTab(5);
        } else if (i == R.id.rl_listType6) {
            selectTab(6);
        } else if (i == R.id.rl_listType7) {
            selectTab(7);
        } else if (i == R.id.new_user_rules_view) {
            showNewUserRuleDialog();
        }
    }

    /**
     * Scene indices 0-5 drive tabs 1, 5, 6, 2, 3 and 4 in that order, and each scene applies only
     * when its scene type matches the key checked below; otherwise that tab keeps its layout
     * default. A null list or one shorter than six changes nothing here, but tab 1 is still
     * selected at the end.
     */
    public final void updateTopFunctions(List<ZfTopFunctionModel> scenes) {
        if (scenes != null && scenes.size() >= 6) {
            ZfTopFunctionModel topFunction1 = scenes.get(0);
            ZfTopFunctionModel topFunction2 = scenes.get(1);
            ZfTopFunctionModel topFunction3 = scenes.get(2);
            ZfTopFunctionModel topFunction4 = scenes.get(3);
            ZfTopFunctionModel topFunction5 = scenes.get(4);
            ZfTopFunctionModel topFunction6 = scenes.get(5);

            // A show flag of 1 makes the tab visible with the server title, and any other value
            // removes it with GONE. String concatenation turns a null title into the text "null".
            if ("list".equals(topFunction1.getSceneType())) {
                if (1 == topFunction1.getShow()) {
                    listType1Layout.setVisibility(View.VISIBLE);
                    listType1Text.setText("" + topFunction1.getTitle());
                } else {
                    listType1Layout.setVisibility(View.GONE);
                }
            }

            // The second scene controls tab 5, not tab 2.
            if ("uplist".equals(topFunction2.getSceneType())) {
                if (1 == topFunction2.getShow()) {
                    listType5Layout.setVisibility(View.VISIBLE);
                    listType5Text.setText("" + topFunction2.getTitle());
                } else {
                    listType5Layout.setVisibility(View.GONE);
                }
            }

            if ("upload".equals(topFunction3.getSceneType())) {
                if (1 == topFunction3.getShow()) {
                    listType6Layout.setVisibility(View.VISIBLE);
                    listType6Text.setText("" + topFunction3.getTitle());
                } else {
                    listType6Layout.setVisibility(View.GONE);
                }
            }

            if ("hot".equals(topFunction4.getSceneType())) {
                if (1 == topFunction4.getShow()) {
                    listType2Layout.setVisibility(View.VISIBLE);
                    listType2Text.setText("" + topFunction4.getTitle());
                } else {
                    listType2Layout.setVisibility(View.GONE);
                }
            }

            if ("share".equals(topFunction5.getSceneType())) {
                if (1 == topFunction5.getShow()) {
                    listType3Layout.setVisibility(View.VISIBLE);
                    listType3Text.setText("" + topFunction5.getTitle());
                } else {
                    listType3Layout.setVisibility(View.GONE);
                }
            }

            if ("store".equals(topFunction6.getSceneType())) {
                if (1 == topFunction6.getShow()) {
                    listType4Layout.setVisibility(View.VISIBLE);
                    listType4Text.setText("" + topFunction6.getTitle());
                } else {
                    listType4Layout.setVisibility(View.GONE);
                }
            }
        }
        // The seventh scene is checked on its own, so a six-item list still fills tabs 1-6; when
        // hidden, this tab uses INVISIBLE and keeps its space in the row.
        if (scenes != null && scenes.size() >= 7) {
            ZfTopFunctionModel topFunction7 = scenes.get(6);
            if ("".equals(topFunction7.getSceneType())) {
                if (1 == topFunction7.getShow()) {
                    listType7Layout.setVisibility(View.VISIBLE);
                    listType7Text.setText("" + topFunction7.getTitle());
                } else {
                    listType7Layout.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Runs on every path, even when the show flag has hidden tab 1.
        selectTab(1);
    }

    /**
     * The order here is the tab order that selectTab relies on: index 0 is tab 1 and index 6 is
     * tab 7. For example, tab 2 ("hot") shows HotListParentFragment and tab 5 ("uplist") shows
     * MyUploadFragment. Reordering this list changes which page each tab opens. A recreated view
     * keeps the list it has. Children the child fragment manager restored (tagged with their index
     * when added) take the place of new ones, and the one left shown becomes the current tab.
     */
    public final void initFragments() {
        // A non-empty list means a previous view already built it, so the same fragment instances
        // are kept.
        if (!fragments.isEmpty()) {
            return;
        }
        fragments.add(new ZhuanFaFragment());
        fragments.add(new HotListParentFragment());
        fragments.add(new ShareListFragment());
        fragments.add(new CollectListFragment());
        fragments.add(new MyUploadFragment());
        fragments.add(new UploadFragment());
        fragments.add(new DoWebViewFragment());
        // Children are looked up by the "zf" + index tag that switchFragment gives them when it
        // adds them; for example, a restored "zf2" replaces the new ShareListFragment at index 2.
        childFragmentManager = getChildFragmentManager();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = childFragmentManager.findFragmentByTag("zf" + i);
            if (restored != null) {
                fragments.set(i, restored);
                // If more than one restored child is not hidden, the highest index wins.
                if (!restored.isHidden()) {
                    currentTab = i;
                }
            }
        }
    }

    /**
     * Must run before selectTab can do anything: it binds every tab view, then updateTopFunctions
     * uses those fields and selects tab 1, then the rule request starts.
     */
    public final void initViews(View view, List<ZfTopFunctionModel> scenes) {
        newUserRulesView = view.findViewById(R.id.new_user_rules_view);
        newUserRulesView.setOnClickListener(this);
        listType1Layout = view.findViewById(R.id.rl_listType1);
        listType2Layout = view.findViewById(R.id.rl_listType2);
        listType3Layout = view.findViewById(R.id.rl_listType3);
        listType4Layout = view.findViewById(R.id.rl_listType4);
        listType5Layout = view.findViewById(R.id.rl_listType5);
        listType6Layout = view.findViewById(R.id.rl_listType6);
        listType7Layout = view.findViewById(R.id.rl_listType7);
        listType1Layout.setOnClickListener(this);
        listType2Layout.setOnClickListener(this);
        listType3Layout.setOnClickListener(this);
        listType4Layout.setOnClickListener(this);
        listType5Layout.setOnClickListener(this);
        listType6Layout.setOnClickListener(this);
        listType7Layout.setOnClickListener(this);

        listType1Text = view.findViewById(R.id.tv_listType1);
        listType2Text = view.findViewById(R.id.tv_listType2);
        listType3Text = view.findViewById(R.id.tv_listType3);
        listType4Text = view.findViewById(R.id.tv_listType4);
        listType5Text = view.findViewById(R.id.tv_listType5);
        listType6Text = view.findViewById(R.id.tv_listType6);
        listType7Text = view.findViewById(R.id.tv_listType7);


        listType1Line = view.findViewById(R.id.line_listType1);
        listType2Line = view.findViewById(R.id.line_listType2);
        listType3Line = view.findViewById(R.id.line_listType3);
        listType4Line = view.findViewById(R.id.line_listType4);
        listType5Line = view.findViewById(R.id.line_listType5);
        listType6Line = view.findViewById(R.id.line_listType6);
        listType7Line = view.findViewById(R.id.line_listType7);

        updateTopFunctions(scenes);

        //请求新用户规则，有内容即显示icon
        requestNewUserRules();
    }

    /**
     * An empty list is passed on as null, and both branches reach initViews, so the tabs are bound
     * and tab 1 is shown even when the server sends no scenes.
     */
    public final void bindViewsWithData(View view, List<ZfTopFunctionModel> scenes) {
        if (scenes == null || scenes.size() == 0) {
            initViews(view, null);
        } else {
            initViews(view, scenes);
        }
    }

    /**
     * 请求新用户规则数据
     */
    public final void requestNewUserRules() {
        // The body is the serialized BaseRequestData sent as the only parameter, and
        // RequestSigner's signature of the same object goes in the sppid header; requestSceneList
        // builds its request the same way.
        BaseRequestData baseRequestData = new BaseRequestData();
        Gson gson = new Gson();
        String json = gson.toJson(baseRequestData);
        String sppid = RequestSigner.signRequest(baseRequestData);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", sppid);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", json);

        String callURL = AppUrl.getHOST() + "/personalCenter/newUserRule";
        // The icon shows only when ret_code is "1", isShowRule is 1 and contents is non-empty;
        // every other outcome, including a failed request, hides it.
        JkHttpProcessor.getInstance().post(callURL, headers, params, new JkHttpCallback<NewUserRulesResponse>() {
            @Override
            public void onReqSuc(NewUserRulesResponse response) {
                if (response != null) {
                    String ret_code = response.getRet_code();
                    if ("1".equals(ret_code)) {
                        if (response.getIsShowRule() == 1) {
                            if (!TextUtils.isEmpty(response.getContents())) {
                                newUserRulesView.setVisibility(View.VISIBLE);
                                newUserRuleContent = response.getContents();
                            } else {
                                newUserRulesView.setVisibility(View.GONE);
                            }
                        } else {
                            newUserRulesView.setVisibility(View.GONE);
                        }
                    } else {
                        newUserRulesView.setVisibility(View.GONE);
                    }
                } else {
                    newUserRulesView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReqFail(String json) {
                JkLogUtils.i("TAG", "新用户规则请求失败 = " + json);
                newUserRulesView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Every outcome, whether success, error code, null response or failure, ends in
     * bindViewsWithData, so the tab views are always bound once this answers.
     */
    public final void requestSceneList(View layout) {
        BaseRequestData baseRequestData = new BaseRequestData();
        Gson gson = new Gson();
        String json = gson.toJson(baseRequestData);
        String sppid = RequestSigner.signRequest(baseRequestData);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", sppid);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", json);

        String callURL = AppUrl.getHOST() + "/scene/list";

        JkHttpProcessor.getInstance().post(callURL, headers, params, new JkHttpCallback<ZfTopFunctionResponse>() {
            @Override
            public void onReqSuc(ZfTopFunctionResponse response) {
                if (response != null) {
                    String ret_code = response.getRet_code();
                    // A ret_code of "1" is the only success; the scene list may still be null or
                    // empty, and bindViewsWithData treats both cases alike.
                    if ("1".equals(ret_code)) {
                        List<ZfTopFunctionModel> scenesList = response.getSceneList();
                        bindViewsWithData(layout, scenesList);
                    } else {
                        bindViewsWithData(layout, null);
                    }
                } else {
                    bindViewsWithData(layout, null);
                }
            }

            @Override
            public void onReqFail(String json) {
                JkLogUtils.i("TAG", "请求顶部功能失败:" + json);
                bindViewsWithData(layout, null);
            }
        });
    }


    /**
     * One transaction hides the current child and adds or shows the target. When p is already
     * current, nothing is committed. For example, with currentTab -1 and p 0, nothing is hidden,
     * index 0 is added to frameLayout under the tag "zf0", and currentTab becomes 0.
     */
    public final void switchFragment(int p) {
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        if (currentTab != p) {
            if (currentTab != -1) {
                fragmentTransaction.hide(fragments.get(currentTab));
            }
            if (!fragments.get(p).isAdded()) {
                // Adding with the "zf" + p tag lets initFragments find this child after
                // restoration; commitAllowingStateLoss avoids an exception when the state is
                // already saved, at the cost that the change may be dropped.
                fragmentTransaction.add(R.id.frameLayout, fragments.get(p), "zf" + p).show(fragments.get(p)).commitAllowingStateLoss();
            } else {
                fragmentTransaction.show(fragments.get(p)).commitAllowingStateLoss();
            }
            // Updated so the next switch hides this child.
            currentTab = p;
        }
    }

    /**
     * 显示新用户规则dialog
     */
    public final void showNewUserRuleDialog() {
        // Does nothing until rule content has loaded. The dialog gets the text under the "content"
        // argument and is added through the child manager with no container; any Throwable thrown
        // along the way is printed and not passed on.
        try {
            if (!TextUtils.isEmpty(newUserRuleContent)) {
                NewUserRuleDialog newUserRuleDialog = new NewUserRuleDialog();
                Bundle bundle = new Bundle();
                bundle.putString("content", newUserRuleContent);
                newUserRuleDialog.setArguments(bundle);
                FragmentManager manager = childFragmentManager;
                if (manager != null) {
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.add(newUserRuleDialog, "newUserRuleDialog");
                    ft.commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
