/*
 * Unwraps a server envelope of the form {code, msg, body} and hands the inner JSON text to a
 * subclass, which turns it into T through parseInner. parserWrap checks the code. The title from
 * getTitle() then decides whether the unwrapped text is used as it is or one named field is pulled
 * out of it; for lists, each array element is parsed on its own. When a title is used, the
 * remaining fields of the unwrapped object stay in jsonObjectExt for the subclass to read after
 * the call. Server error codes surface as CommonOtherException and malformed text as
 * JSONException.
 */
package com.sysato.base.netapi.parser;

import android.text.TextUtils;

import com.sysato.base.exception.CommonOtherException;
import com.sysato.base.netapi.util.CodeMessagePool;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractJSONParser<T> implements JSONParser<T> {
    private final static String CODE = "code";
    private final static String MSG = "msg";
    private final static String BODY = "body";

    /**
     * Overwritten on every parse that has a title and left unchanged when the title is empty, so
     * it reflects only the latest titled parse on this instance; its title field has already been
     * removed.
     */
    protected JSONObject jsonObjectExt;

    /**
     * Receives the whole unwrapped text, the titled field's text, or during list parsing the text
     * of one array element.
     */
    protected abstract T parseInner(String json);

    /**
     * Null or empty means no field is extracted.
     */
    protected abstract String getTitle();

    /**
     * <p>
     * 给定一个JSON字符串
     * </p>
     * <p>
     * 剥离外层JSONObject
     * <p>
     * 得到并返回解析后的对象T
     * </p>
     * </p>
     */
    @Override
    public final T parser(String json) throws JSONException, CommonOtherException {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // 继续执行parser(jsonObject)方法
            return parser(jsonObject);
        } catch (JSONException e) {
            throw e;
        } catch (CommonOtherException e) {
            throw e;
        }
    }

    /**
     * <p>
     * 给定一个JSONObject
     * </p>
     * <p>
     * 剥离外层JSONObject
     * <p>
     * 得到并返回解析后的对象T
     * </p>
     * </p>
     */
    @Override
    public final T parser(JSONObject jsonObject) throws JSONException, CommonOtherException {
        try {
            // 得到想要的body的String，交给子类解析
            return parseInner(parserWrapObjectExt(jsonObject));
        } catch (JSONException e) {
            throw e;
        } catch (CommonOtherException e) {
            throw e;
        }
    }

    /**
     * Only checks the code and strips the envelope, with no title or subclass step; for code 200
     * the caller gets the body text, and for code 0 the whole object's text.
     */
    public static String parserWrapString(String jsonString) throws JSONException, CommonOtherException {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // 根据userCode判断是否正常正常继续执行
            return parserWrap(jsonObject);
        } catch (JSONException e) {
            throw e;
        } catch (CommonOtherException e) {
            throw e;
        }
    }

    /**
     * <p>
     * 剥离外层JSONObject
     * <p>
     * 获取List对象String类型
     * </p>
     * </p>
     */
    private final JSONArray parserWrapListExt(JSONObject jsonObject) throws JSONException, CommonOtherException {
        try {
            JSONArray jsonArray = null;

            // Null and "" are treated alike here, matching TextUtils.isEmpty in
            // parserWrapObjectExt.
            if (null == getTitle() || getTitle().equals("")) {
                // 如果为list结构则直接使用jsonObject作为源
                jsonArray = new JSONArray(parserWrap(jsonObject));
            } else {
                jsonObjectExt = new JSONObject(parserWrap(jsonObject));
                // optJSONArray returns null when the titled field is missing or is not an array.
                jsonArray = jsonObjectExt.optJSONArray(getTitle());
                // Removing the field leaves only its sibling fields; for a body
                // {"list":[1,2],"total":2} and title "list", the array [1,2] is returned and
                // jsonObjectExt becomes {"total":2}.
                jsonObjectExt.remove(getTitle());
            }

            return jsonArray;
        } catch (JSONException e) {
            throw e;
        } catch (CommonOtherException e) {
            throw e;
        }
    }

    /**
     * <p>
     * 剥离外层JSONObject
     * <p>
     * 获取T（Java Object）对象String类型
     * </p>
     * </p>
     */
    private final String parserWrapObjectExt(JSONObject jsonObject) throws JSONException, CommonOtherException {
        try {
            String jsonString = null;
            if (TextUtils.isEmpty(getTitle())) {
                // 如果List或T（Java Object）已内在第一层，则使用原JSONObject
                jsonString = parserWrap(jsonObject);
            } else {
                jsonObjectExt = new JSONObject(parserWrap(jsonObject));
                // optString gives an empty string when the field is missing, and the JSON text of
                // a nested object or array.
                jsonString = jsonObjectExt.optString(getTitle());
                jsonObjectExt.remove(getTitle());
            }

            return jsonString;
        } catch (JSONException e) {
            throw e;
        } catch (CommonOtherException e) {
            throw e;
        }
    }

    @Override
    public final void parserList(String json, Collection<T> collection) throws JSONException, CommonOtherException {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = parserWrapListExt(jsonObject);
            // Elements are parsed one by one in array order and appended to the caller's
            // collection, so a failure partway through leaves the earlier elements already added.
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                collection.add(parseInner(jsonArray.getString(i)));
            }
        } catch (JSONException e) {
            throw e;
        } catch (CommonOtherException e) {
            throw e;
        }
    }

    @Override
    public final ArrayList<T> parserList(String json) throws JSONException, CommonOtherException {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = parserWrapListExt(jsonObject);
            ArrayList<T> res = new ArrayList<>(jsonArray.length());
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                res.add(parseInner(jsonArray.getString(i)));
            }
            return res;
        } catch (JSONException e) {
            throw e;
        } catch (CommonOtherException e) {
            throw e;
        }
    }

    /**
     * Takes bare JSON array text with no envelope or code check and parses each element through
     * parseInner.
     */
    protected final ArrayList<T> parserInnerList(String json) throws JSONException {
        try {
            JSONArray jsonArray = new JSONArray(json);
            ArrayList<T> list = new ArrayList<>(jsonArray.length());
            T inner = null;
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                inner = parseInner(jsonArray.getString(i));
                list.add(inner);
            }
            return list;
        } catch (JSONException e) {
            throw e;
        }
    }

    /**
     * 根据userCode剥离外层JSONObject得到String类型的json
     */
    private static String parserWrap(JSONObject jsonObject) throws JSONException, CommonOtherException {
        String retObj;
        int userCode = 0;
        String codeMsg = "";
        try {
            // The code field is required; a missing or non-numeric code raises a JSONException
            // carrying the original message.
            userCode = jsonObject.getInt(CODE);
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }

        try {
            // msg is optional and stays "" when absent.
            codeMsg = jsonObject.getString(MSG);
        } catch (JSONException e) {
            // 捕获异常但不做处理
        }

        switch (userCode) {
            // 200 means success: the body field is returned as text, or "" if it is absent.
            case 200:
                retObj = jsonObject.optString(BODY);
                break;
            // 0 passes the whole envelope through, so a title is then looked up in the envelope
            // itself rather than in a body.
            case 0:
                retObj = jsonObject.toString();
                break;
            default:
                // Any other code, for example {"code":401,"msg":"x"}, is first passed to
                // CodeMessagePool.handleCode(401, "x") and then thrown as
                // CommonOtherException("x").
                CodeMessagePool.handleCode(userCode, codeMsg);
                throw new CommonOtherException(codeMsg);
        }

        return retObj;
    }
}
