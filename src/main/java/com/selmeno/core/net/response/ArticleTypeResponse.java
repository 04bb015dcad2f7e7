/*
 * Holds the article category list together with a data version and a display index, and TypesBean
 * models one category. TypesBean defines value equality on typeid, classify and typename, so
 * equals, contains and HashSet treat beans with those three values as the same category. version,
 * displayindex and types have no SerializedName and are read by their field names.
 */
package com.selmeno.core.net.response;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArticleTypeResponse extends BaseResponseData implements Serializable {

    /**
     * 后台返回的数据版本号
     */
    private String version;

    private int displayindex;

    /**
     * 文章类别列表
     */
    private List<TypesBean> types;

    public int getDisplayindex() {
        return displayindex;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public String getVersion() {
        return version;
    }

    public void setDisplayindex(int displayindex) {
        this.displayindex = displayindex;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class TypesBean implements Serializable {
        /**
         * 文章源
         */
        @SerializedName("artsource")
        private String artsource;

        @SerializedName("classify")
        private int classify;

        /**
         * 分类 id
         */
        @SerializedName("typeid")
        private int typeid;

        /**
         * 分类名
         */
        @SerializedName("typename")
        private String typename;


        @Override
        public boolean equals(@Nullable Object obj) {
            boolean res = false;
            if (null != obj && obj instanceof TypesBean){
                TypesBean bean = (TypesBean) obj;
                // artsource is left out of the comparison. So {typeid 3, classify 1, "News",
                // source "a"} equals {3, 1, "News", source "b"}. TextUtils.equals also treats two
                // null typenames as equal.
                res = ((typeid == bean.typeid) && (classify == bean.classify) && TextUtils.equals(typename, bean.typename));
            }
            return res;
        }

        @Override
        public int hashCode() {
            // Hashes exactly the three fields that equals compares, so equal beans land in the
            // same hash bucket. Adding a field to one of the two methods but not the other breaks
            // HashMap and HashSet lookups.
            return java.util.Objects.hash(typeid, classify, typename);
        }

        public String getArtsource() {
            return artsource == null ? "" : artsource;
        }

        public int getClassify() {
            return classify;
        }

        public int getTypeid() {
            return typeid;
        }

        public String getTypename() {
            return typename == null ? "" : typename;
        }

        public void setArtsource(String artsource) {
            this.artsource = artsource;
        }

        public void setClassify(int classify) {
            this.classify = classify;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }
}
