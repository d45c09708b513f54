/*
 * Builds a one-time snapshot of device, build and network details. Every property is read once, in
 * declaration order, when create() makes a new instance, so values reflect that moment; a later
 * network or IP change needs a fresh create(). Most fields copy android.os.Build constants, while
 * IP, MAC, NETWORK, SDK and VERSION come from network lookups and helper utilities.
 */
package com.vallenix.android.zebramath.data

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import com.zensazo.android.common.data.BaseData
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Date
import unnamed.DeviceUtils
import unnamed.SdkVersionUtils
import unnamed.YtkRuntime

class PhoneInfo private constructor() : BaseData() {
    val BOARD: String = Build.BOARD
    val BOOTLOADER: String = Build.BOOTLOADER
    val BRAND: String = Build.BRAND
    val CPU_ABI: String = Build.CPU_ABI
    val CPU_ABI2: String = Build.CPU_ABI2
    val DEVICE: String = Build.DEVICE
    val DISPLAY: String = Build.DISPLAY
    val FINGERPRINT: String = Build.FINGERPRINT
    val HARDWARE: String = Build.HARDWARE
    val HOST: String = Build.HOST
    val ID: String = Build.ID
    val IP: String = getLocalIpAddress()
    /**
     * Needs YtkRuntime to already hold the app context; the MAC comes from the current Wi-Fi
     * connection info.
     */
    val MAC: String = (YtkRuntime.getAppContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.macAddress
    val MANUFACTURER: String = Build.MANUFACTURER
    val MODEL: String = Build.MODEL
    val NETWORK: String = DeviceUtils.getNetworkType()
    val PRODUCT: String = Build.PRODUCT
    val RADIO: String = Build.RADIO
    val SDK: String = "${SdkVersionUtils.getSdkVersion()}"
    val TAGS: String = Build.TAGS
    /**
     * Build.TIME is the build timestamp in milliseconds, shown here as a GMT date string.
     */
    val TIME: String = Date(Build.TIME).toGMTString()
    val TYPE: String = Build.TYPE
    val USER: String = Build.USER
    val VERSION: String = DeviceUtils.getVersionName()

    companion object {
        /** A snapshot of this device as it is now. */
        fun create(): PhoneInfo = PhoneInfo()

        // Walks each interface and its addresses in enumeration order and returns the first
        // non-loopback address, which may be IPv4 or IPv6; with no match or a SocketException the
        // result is an empty string.
        fun getLocalIpAddress(): String {
            try {
                val en = NetworkInterface.getNetworkInterfaces();
                while (en.hasMoreElements()) {
                    val ni = en.nextElement() as NetworkInterface
                    val enIp = ni.inetAddresses
                    while (enIp.hasMoreElements()) {
                        val ip = enIp.nextElement() as InetAddress
                        if (!ip.isLoopbackAddress)
                            return ip.hostAddress
                    }
                }
            } catch (ex: SocketException) {
            }
            return ""
        }
    }
}
