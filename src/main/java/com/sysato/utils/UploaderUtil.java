/*
 * Uploads local files to Alibaba Cloud OSS under generated object keys and reports each result to
 * a listener, together with the caller's index. A lazily created singleton fetches the endpoint,
 * key pair and bucket name from the backend into static fields, but only for a logged-in user.
 * getOss builds one shared client from those values, and requests are signed locally with the
 * fetched keys. asyncUpload will not start until all four values are present; otherwise it
 * requests them again and reports failure. asyncMultiUpload runs asyncUpload once per path.
 */
package com.sysato.utils;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sysato.MainApplication;
import com.sysato.module.ImageUploadEntity;
import com.sysato.net.logic.WebServiceManager;
import com.sysato.net.observer.WebObserve;
import com.sysato.net.rxhelper.RxFlatMapFunctio;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.UUID;

/**
 * 上传工具类
 */

public class UploaderUtil {

    /**
     * Folder prefixes passed as pathStyle. getBucketFileName puts one at the start of every object
     * key.
     */
    public static final String STYLE_PORTFOLIO = "Portfolio/";
    public static final String STYLE_HEADER = "header/";

    /**
     * These fields are filled only by initDate's success callback and stay null until the backend
     * replies. asyncUpload checks all four before every upload.
     */
    private static String endpoint;
    private static String accessKey;
    private static String screctKey;
    private static String bucketName;

    private static volatile UploaderUtil instance = null;

    private static String TAG = "UploaderUtil";

    /**
     * Built once by getOss and then reused. The endpoint is fixed at construction time, while the
     * signer reads the key fields each time it signs.
     */
    private static OSS oss = null;

    // 返回类本身的实例
    public static UploaderUtil getInstance(Activity mActivity) {

        if (instance == null) {
            synchronized (UploaderUtil.class) {
                if (instance == null) {
                    instance = new UploaderUtil();
                }
                // initDate runs only on calls that saw instance as null at the outer check,
                // normally the first call. Later calls return the instance without reloading the
                // configuration.
                initDate(mActivity);
            }
        }
        return instance;
    }

    /**
     * Precondition: mActivity must be an RxFragmentActivity, because it is cast for lifecycle
     * binding. When the user is not logged in, nothing is requested and the fields keep their
     * previous values.
     */
    public static void initDate(final Activity mActivity) {
        // 验证登录状态是否完成，未登录不调用接口
        if (UserUtils.isLogin()) {
            // 在UI线程中发起请求
            mActivity.runOnUiThread(() -> WebServiceManager.getInstance().getApiPostServiceN().getImageUpload("")
                    .compose(((RxFragmentActivity) mActivity).bindToLifecycle())
                    .compose(RxFlatMapFunctio.<ImageUploadEntity>handleWebDataLevelOne())
                    .subscribe(new WebObserve<ImageUploadEntity>(mActivity) {
                        @Override
                        public void onSuccess(ImageUploadEntity stockIsShowEntity) {
                            UiShowUtil.cancelDialog();
                            // Only the entity itself is null-checked. All four fields are then
                            // overwritten from getData(), so an empty value returned here sends
                            // the next asyncUpload back to initDate.
                            if (null != stockIsShowEntity) {
                                endpoint = stockIsShowEntity.getData().getEndpoint();
                                accessKey = stockIsShowEntity.getData().getAccessKeyId();
                                screctKey = stockIsShowEntity.getData().getAccessKeySecret();
                                bucketName = stockIsShowEntity.getData().getBucketName();
                            }
                        }
                    }));
        }
    }

    public OSS getOss() {
        // On the asyncUpload path this is reached only after all four configuration fields are
        // non-empty, so the cached client is built from loaded values.
        if (oss == null) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(50); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            // An endpoint given as an IP address (a local server) needs its Host header named.
            conf.setIpWithHeader(Uri.parse(endpoint).getHost());
            OSSLog.enableLog();
            //自签名的方式
            OSSCustomSignerCredentialProvider customSignerCredentialProvider = new OSSCustomSignerCredentialProvider() {
                @Override
                public String signContent(String content) {
                    // 使用服务端下发的密钥在本地计算签名
                    return OSSUtils.sign(accessKey, screctKey, content);
                }
            };

            oss = new OSSClient(MainApplication.getInstance().getApplicationContext(),
                    endpoint, customSignerCredentialProvider, conf);
        }
        return oss;
    }

    /**
     * @param mActivity        上下文
     * @param objkeyId         用于生成文件名的标识
     * @param fileUpdateListener  监听
     * @param position    标记下标
     */
    public void asyncUpload(final Activity mActivity, final String file, final String pathStyle, final String objkeyId,
                            final FileUpdateListener fileUpdateListener, final int position) {
        // 初始化失败后重新调用初始化
        if (StringUtils.isEmpty(endpoint) ||
                StringUtils.isEmpty(accessKey) ||
                StringUtils.isEmpty(screctKey) ||
                StringUtils.isEmpty(bucketName)) {
            // Requests the configuration again without waiting for it. This upload is reported as
            // failed immediately, with a message in place of an object key, and the caller has to
            // retry after the reply has arrived.
            initDate(mActivity);
            if (null != fileUpdateListener) {
                fileUpdateListener.onUpdateFinish(false, "初始化信息失败，请重试", position);
            }
            return;
        }
        // 生成对象名
        final String objectKey = getBucketFileName(pathStyle, objkeyId);
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, file);
        // 设置上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only logged and is never forwarded to the listener.
                Log.d(TAG, "[onProgress] - current upload " + objectKey + " bytes: " + currentSize + " in total: " + totalSize);
            }
        });
        // 异步上传，可以设置进度回调
        getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "[onSuccess] - " + objectKey + " upload success!");
                if (fileUpdateListener != null) {
                    fileUpdateListener.onUpdateFinish(true, objectKey, position);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    Log.e(TAG, "[onFailure] - upload " + objectKey + " failed!\n" + clientExcepion.toString());
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    Log.e(TAG, "[onFailure] - upload " + objectKey + " failed!\n" + serviceException.toString());
                }
                if (fileUpdateListener != null) {
                    // Called once per failed upload, after logging, with the position passed in so
                    // the caller can tell which file failed.
                    fileUpdateListener.onUpdateFinish(false, objectKey, position);
                }


            }

        });
    }

    public interface FileUpdateListener {
        void onUpdateFinish(boolean isSuccess, String file, int position);
    }

    /**
     * Builds pathStyle, then today's date as yyyy/MM/dd plus "/", then StringUtils.Md5 of
     * objkeyId, the current milliseconds and a random UUID, then ".jpg". For example, STYLE_HEADER
     * gives "header/<yyyy>/<MM>/<dd>/<hash>.jpg". The UUID makes keys differ even for the same
     * objkeyId in the same millisecond. The ".jpg" suffix is added whatever the file actually is.
     */
    public String getBucketFileName(String pathStyle, String objkeyId) {
        StringBuffer sb = new StringBuffer();
        sb.append(pathStyle);
        sb.append(DateUtils.getDateStrNow("yyyy/MM/dd") + "/");
        sb.append(StringUtils.Md5(objkeyId + System.currentTimeMillis() + UUID.randomUUID().toString()));
        sb.append(".jpg");
        return sb.toString();
    }

    /**
     * @param mActivity         上下文
     * @param objkeyId          用于生成文件名的标识
     * @param fileUpdateListener   监听
     * @param filePaths 文件集合
     */
    public void asyncMultiUpload(final Activity mActivity,
                                 final String pathStyle, final String objkeyId,
                                 final FileUpdateListener fileUpdateListener, final String... filePaths) {

        // 逐个异步上传
        for (int i = 0; i < filePaths.length; i++) {
            asyncUpload(mActivity, filePaths[i], pathStyle, objkeyId, fileUpdateListener, i);
        }
    }
}
