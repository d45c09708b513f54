/*
 * Builds public image URLs on an object-storage bucket. It chooses the test or online bucket by
 * environment and can ask for the image to be resized by height.
 */
package com.vallenix.tutor.live.helper;

import com.vallenix.tutor.live.LiveAndroid;

import java.util.Locale;

import unnamed.StrUtils;

public final class OssImageHelper
{
    /**
     * @param picName 图片名称
     * @param size 缩放后的高度，<=0时不缩放
     */
    public static String buildImageUrl(String picName, int size)
    {
        BucketEndPoint bucketEndPoint;
        if (LiveAndroid.getConfig().isTestEnv())
        {
            bucketEndPoint = BucketEndPoint.PUBLIC_TEST;
        }
        else
        {
            bucketEndPoint = BucketEndPoint.PUBLIC_ONLINE;
        }

        String suffix = "";
        if (size > 0)
        {
            // Only the height is set and the width is passed as 0; for example, size 100 gives
            // image/resize,w_0,h_100.
            suffix = String.format(Locale.US, "image/resize,w_%d,h_%d", 0, size);
        }

        suffix = StrUtils.isEmpty(suffix) ? "" : "?x-oss-process=" + suffix;
        return String.format(Locale.getDefault(), "https://%s.%s/%s%s",
                bucketEndPoint.getBucketName(), bucketEndPoint.getEndPoint(), picName, suffix);
    }

    /**
     * buildImageUrl chooses only between the two public buckets.
     */
    enum BucketEndPoint
    {
        PUBLIC_TEST ("img-pub-test", "oss-cn-beijing.aliyuncs.com"),
        PUBLIC_ONLINE ("img-pub", "oss-cn-beijing.aliyuncs.com"),
        PRIVATE_TEST ("img-pri-test", "oss-cn-beijing.aliyuncs.com"),
        PRIVATE_ONLINE ("img-pri", "oss-cn-beijing.aliyuncs.com"),
        ;

        private String bucketName;
        private String endPoint;

        BucketEndPoint(String bucketName, String endPoint)
        {
            this.bucketName = bucketName;
            this.endPoint = endPoint;
        }

        public String getBucketName()
        {
            return bucketName;
        }

        public String getEndPoint()
        {
            return endPoint;
        }
    }
}
