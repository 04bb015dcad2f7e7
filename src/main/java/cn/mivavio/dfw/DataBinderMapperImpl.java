package cn.mivavio.dfw;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.mivavio.dfw.databinding.ActivityFeedBackBindingImpl;
import cn.mivavio.dfw.databinding.ActivityFeedBackDetailBindingImpl;
import cn.mivavio.dfw.databinding.ActivityFeedBackPublishBindingImpl;
import cn.mivavio.dfw.databinding.FragmentArticleContentBindingImpl;
import cn.mivavio.dfw.databinding.FragmentShoutuBindingImpl;
import cn.mivavio.dfw.databinding.FragmentZhuanfaBindingImpl;
import cn.mivavio.dfw.databinding.ItemArticleSmallBigFontLayoutBindingImpl;
import cn.mivavio.dfw.databinding.ItemArticleSmallLayoutBindingImpl;
import cn.mivavio.dfw.databinding.ItemFeedBackCategoryLayoutBindingImpl;
import cn.mivavio.dfw.databinding.ItemFeedBackInfoReplyKefuLayoutBindingImpl;
import cn.mivavio.dfw.databinding.ItemFeedBackInfoReplyUserLayoutBindingImpl;
import cn.mivavio.dfw.databinding.ItemFeedBackLayoutBindingImpl;
import cn.mivavio.dfw.databinding.ItemZhanweiLayoutBindingImpl;
import cn.mivavio.dfw.databinding.LayoutBaseToolBarViewBindingImpl;

import com.selmeno.core.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes are dense from 1 to 14 and must stay above 0, because 0 is the "not found" value
   * of layoutCodes. They only select a switch case and are never exposed.
   */
  private static final int LAYOUT_ACTIVITYFEEDBACK = 1;

  private static final int LAYOUT_ACTIVITYFEEDBACKDETAIL = 2;

  private static final int LAYOUT_ACTIVITYFEEDBACKPUBLISH = 3;

  private static final int LAYOUT_FRAGMENTARTICLECONTENT = 4;

  private static final int LAYOUT_FRAGMENTSHOUTU = 5;

  private static final int LAYOUT_FRAGMENTZHUANFA = 6;

  private static final int LAYOUT_ITEMARTICLESMALLBIGFONTLAYOUT = 7;

  private static final int LAYOUT_ITEMARTICLESMALLLAYOUT = 8;

  private static final int LAYOUT_ITEMFEEDBACKCATEGORYLAYOUT = 9;

  private static final int LAYOUT_ITEMFEEDBACKINFOREPLYKEFULAYOUT = 10;

  private static final int LAYOUT_ITEMFEEDBACKINFOREPLYUSERLAYOUT = 11;

  private static final int LAYOUT_ITEMFEEDBACKLAYOUT = 12;

  private static final int LAYOUT_ITEMZHANWEILAYOUT = 13;

  private static final int LAYOUT_LAYOUTBASETOOLBARVIEW = 14;

  /**
   * This maps resource ids to the local codes above. The initial capacity of 14 equals the number
   * of entries. A new layout needs an entry here, a constant, a switch case and an
   * InnerLayoutIdLookup key.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(14);

  static {
    layoutCodes.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    layoutCodes.put(R.layout.activity_feed_back_detail, LAYOUT_ACTIVITYFEEDBACKDETAIL);
    layoutCodes.put(R.layout.activity_feed_back_publish, LAYOUT_ACTIVITYFEEDBACKPUBLISH);
    layoutCodes.put(R.layout.fragment_article_content, LAYOUT_FRAGMENTARTICLECONTENT);
    layoutCodes.put(R.layout.fragment_shoutu, LAYOUT_FRAGMENTSHOUTU);
    layoutCodes.put(R.layout.fragment_zhuanfa, LAYOUT_FRAGMENTZHUANFA);
    layoutCodes.put(R.layout.item_article_small_big_font_layout, LAYOUT_ITEMARTICLESMALLBIGFONTLAYOUT);
    layoutCodes.put(R.layout.item_article_small_layout, LAYOUT_ITEMARTICLESMALLLAYOUT);
    layoutCodes.put(R.layout.item_feed_back_category_layout, LAYOUT_ITEMFEEDBACKCATEGORYLAYOUT);
    layoutCodes.put(R.layout.item_feed_back_info_reply_kefu_layout, LAYOUT_ITEMFEEDBACKINFOREPLYKEFULAYOUT);
    layoutCodes.put(R.layout.item_feed_back_info_reply_user_layout, LAYOUT_ITEMFEEDBACKINFOREPLYUSERLAYOUT);
    layoutCodes.put(R.layout.item_feed_back_layout, LAYOUT_ITEMFEEDBACKLAYOUT);
    layoutCodes.put(R.layout.item_zhanwei_layout, LAYOUT_ITEMZHANWEILAYOUT);
    layoutCodes.put(R.layout.layout_base_tool_bar_view, LAYOUT_LAYOUTBASETOOLBARVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 is one more than the dependency mappers added below: BRVAH's served build has none.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenreren.libcommon.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutCodes.get(layoutId);
    // SparseIntArray.get returns 0 for an absent key, so the local codes start at 1 and 0 means
    // the layout isn't handled here. The method then returns null rather than throwing.
    if(localizedLayoutId > 0) {
      // A view inflated for one of these layouts must carry its "layout/<name>_0" tag. A missing
      // tag fails before the switch, so no case ever compares against null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEEDBACK: {
          // Only the exact tag string is accepted. A view from another layout, or another variant
          // of this one, throws instead of being bound against a view tree it doesn't match.
          if ("layout/activity_feed_back_0".equals(tag)) {
            return new ActivityFeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACKDETAIL: {
          if ("layout/activity_feed_back_detail_0".equals(tag)) {
            return new ActivityFeedBackDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACKPUBLISH: {
          if ("layout/activity_feed_back_publish_0".equals(tag)) {
            return new ActivityFeedBackPublishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back_publish is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTARTICLECONTENT: {
          if ("layout/fragment_article_content_0".equals(tag)) {
            return new FragmentArticleContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_article_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOUTU: {
          if ("layout/fragment_shoutu_0".equals(tag)) {
            return new FragmentShoutuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shoutu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZHUANFA: {
          if ("layout/fragment_zhuanfa_0".equals(tag)) {
            return new FragmentZhuanfaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zhuanfa is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARTICLESMALLBIGFONTLAYOUT: {
          if ("layout/item_article_small_big_font_layout_0".equals(tag)) {
            return new ItemArticleSmallBigFontLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_small_big_font_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARTICLESMALLLAYOUT: {
          if ("layout/item_article_small_layout_0".equals(tag)) {
            return new ItemArticleSmallLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_small_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKCATEGORYLAYOUT: {
          if ("layout/item_feed_back_category_layout_0".equals(tag)) {
            return new ItemFeedBackCategoryLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_back_category_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKINFOREPLYKEFULAYOUT: {
          if ("layout/item_feed_back_info_reply_kefu_layout_0".equals(tag)) {
            return new ItemFeedBackInfoReplyKefuLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_back_info_reply_kefu_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKINFOREPLYUSERLAYOUT: {
          if ("layout/item_feed_back_info_reply_user_layout_0".equals(tag)) {
            return new ItemFeedBackInfoReplyUserLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_back_info_reply_user_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKLAYOUT: {
          if ("layout/item_feed_back_layout_0".equals(tag)) {
            return new ItemFeedBackLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_back_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMZHANWEILAYOUT: {
          if ("layout/item_zhanwei_layout_0".equals(tag)) {
            return new ItemZhanweiLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_zhanwei_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASETOOLBARVIEW: {
          if ("layout/layout_base_tool_bar_view_0".equals(tag)) {
            return new LayoutBaseToolBarViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_tool_bar_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * No case here builds a binding from several root views, so the result is always null. A known
   * layout whose first view has no tag still throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if(layoutCodes.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing the Integer, which would throw on an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so ids outside 0–11 give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * This maps binding variable ids to their names, with id 0 reserved for "_all". Being a nested
   * class, its table is filled on first access rather than when the outer class loads.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "articleModel");
      sKeys.put(2, "feed_back_user_reply_data");
      sKeys.put(3, "feed_back_user_reply_date");
      sKeys.put(4, "feedbackBean");
      sKeys.put(5, "feedback_date");
      sKeys.put(6, "feedback_desc");
      sKeys.put(7, "feedback_status");
      sKeys.put(8, "kf_reply_data");
      sKeys.put(9, "kf_reply_date");
      sKeys.put(10, "mCategoryBean");
      sKeys.put(11, "titleText");
    }
  }

  /**
   * The keys must match, character for character, the tags compared in getDataBinder. A tag
   * present here but rejected there would give a layout id that getDataBinder then refuses.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 14 equals the number of tags, one per layout in layoutCodes.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_feed_back_0", R.layout.activity_feed_back);
      sKeys.put("layout/activity_feed_back_detail_0", R.layout.activity_feed_back_detail);
      sKeys.put("layout/activity_feed_back_publish_0", R.layout.activity_feed_back_publish);
      sKeys.put("layout/fragment_article_content_0", R.layout.fragment_article_content);
      sKeys.put("layout/fragment_shoutu_0", R.layout.fragment_shoutu);
      sKeys.put("layout/fragment_zhuanfa_0", R.layout.fragment_zhuanfa);
      sKeys.put("layout/item_article_small_big_font_layout_0", R.layout.item_article_small_big_font_layout);
      sKeys.put("layout/item_article_small_layout_0", R.layout.item_article_small_layout);
      sKeys.put("layout/item_feed_back_category_layout_0", R.layout.item_feed_back_category_layout);
      sKeys.put("layout/item_feed_back_info_reply_kefu_layout_0", R.layout.item_feed_back_info_reply_kefu_layout);
      sKeys.put("layout/item_feed_back_info_reply_user_layout_0", R.layout.item_feed_back_info_reply_user_layout);
      sKeys.put("layout/item_feed_back_layout_0", R.layout.item_feed_back_layout);
      sKeys.put("layout/item_zhanwei_layout_0", R.layout.item_zhanwei_layout);
      sKeys.put("layout/layout_base_tool_bar_view_0", R.layout.layout_base_tool_bar_view);
    }
  }
}
