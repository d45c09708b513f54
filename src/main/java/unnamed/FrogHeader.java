/*
 * Describes the user and device behind logged events. It is serialised inside each stored record
 * and converted to the Frog.Header protobuf for upload. A header is built from values or from the
 * "header" object that FrogRecord.toJson writes, and extra string pairs can be chained on with
 * putExtension. equals compares the identity, version, device and screen fields plus extensions,
 * and hashCode mixes only userId, device, deviceId and appVersion.
 */
package unnamed;

import android.text.TextUtils;

import com.vallenix.frog.v2.protobuf.Frog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FrogHeader {
    final long userId;
    final String deviceId;
    final int device;
    final String osVersion;
    final String appVersion;
    final String model;
    final String manufacturer;
    final String operator;
    final String phoneNumber;
    final double screenSize;
    final double screenWidth;
    final double screenHeight;
    final String imei;
    final Map<String, String> extensions;

    public FrogHeader(long userId, String deviceId, String osVersion, String appVersion, String model, String manufacturer, String operator, String phoneNumber, double screenSize, double screenWidth, double screenHeight, String imei) {
        this.extensions = new HashMap();
        this.userId = userId;
        // The value constructor always sets device to 2; only the JSON constructor can carry
        // another value.
        this.device = 2;
        this.deviceId = deviceId;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.model = model;
        this.manufacturer = manufacturer;
        this.operator = operator;
        this.phoneNumber = phoneNumber;
        this.screenSize = screenSize;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.imei = imei;
    }

    /**
     * userId, device, the three screen doubles and "extensions" are required and throw
     * JSONException if missing, while the string fields fall back to the optString default when
     * absent.
     */
    public FrogHeader(JSONObject json) throws JSONException {
        this.extensions = new HashMap();
        this.userId = json.getLong("userId");
        this.device = json.getInt("device");
        this.deviceId = json.optString("deviceId");
        this.osVersion = json.optString("osVersion");
        this.appVersion = json.optString("appVersion");
        this.model = json.optString("model");
        this.manufacturer = json.optString("manufacturer");
        this.operator = json.optString("operator");
        this.phoneNumber = json.optString("phoneNumber");
        this.screenSize = json.getDouble("screenSize");
        this.screenWidth = json.getDouble("screenWidth");
        this.screenHeight = json.getDouble("screenHeight");
        this.imei = json.optString("imei");
        JSONObject extensionObject = json.getJSONObject("extensions");
        Iterator iterator = extensionObject.keys();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            this.extensions.put(key, extensionObject.optString(key));
        }

    }

    /**
     * A repeated key replaces the earlier value; the header is returned so calls can be chained.
     */
    public final FrogHeader putExtension(String key, String value) {
        this.extensions.put(key, value);
        return this;
    }

    public final Frog.Header toProto() {
        // The fixed fields are set first, then each extension pair is added through addExtension.
        Frog.Header.HeaderBuilder builder = Frog.Header.newBuilder().setUserId(this.userId).setDevice(this.device).setDeviceId(this.deviceId).setOsVersion(this.osVersion).setAppVersion(this.appVersion).setModel(this.model).setManufacturer(this.manufacturer).setOperator(this.operator).setPhoneNumber(this.phoneNumber).setScreenSize(this.screenSize).setScreenWidth(this.screenWidth).setScreenHeight(this.screenHeight).setImei(this.imei);
        Iterator iterator = this.extensions.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) iterator.next();
            Frog.KeyValue keyValue = Frog.KeyValue.newBuilder().setKey(entry.getKey()).setValue(entry.getValue()).build();
            builder.addExtension(keyValue);
        }

        return builder.build();
    }

    /**
     * Strings are compared with TextUtils.equals, which treats two nulls as equal and otherwise
     * uses String.equals. The imei field is not part of the comparison.
     */
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && o instanceof FrogHeader) {
            FrogHeader header = (FrogHeader) o;
            if (this.userId != header.userId || !TextUtils.equals(this.appVersion, header.appVersion) || this.device != header.device || !TextUtils.equals(this.deviceId, header.deviceId)) {
                return false;
            } else if (!TextUtils.equals(this.osVersion, header.osVersion) || !TextUtils.equals(this.model, header.model) || !TextUtils.equals(this.manufacturer, header.manufacturer) || !TextUtils.equals(this.operator, header.operator) || !TextUtils.equals(this.phoneNumber, header.phoneNumber) || this.screenSize != header.screenSize || this.screenWidth != header.screenWidth || this.screenHeight != header.screenHeight) {
                return false;
            } else {
                // Only the keys in this header's extensions are walked, each checked against the
                // other header's value for that key; a key missing there reads as null.
                Iterator iterator = this.extensions.keySet().iterator();

                while (iterator.hasNext()) {
                    String field = (String) iterator.next();
                    if (!TextUtils.equals(this.extensions.get(field), header.extensions.get(field))) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses only final fields that equals compares, so equal headers share a hash code.
     */
    public final int hashCode() {
        // The long userId is folded into an int by xoring its high and low halves. Each later
        // field is then added after multiplying by 31; e.g. userId 5 and device 2 give 31*5 + 2 =
        // 157 before the strings are mixed in.
        int result = (int) (this.userId ^ (this.userId >>> 32));
        result = 31 * result + this.device;
        result = 31 * result + (this.deviceId != null ? this.deviceId.hashCode() : 0);
        return 31 * result + (this.appVersion != null ? this.appVersion.hashCode() : 0);
    }
}
