/*
 * Answers three yes-or-no questions about the device's current default network through
 * ConnectivityManager. It reports whether that network offers internet capability, whether it runs
 * over Wi-Fi, and whether it runs over cellular. Each method returns false for a null context, for
 * no active network, or for missing capabilities, so false can mean "unknown" as well as "no".
 * Only the active network is examined, and other connected networks are ignored.
 */
package com.midenor.step.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetTools {


    /**
     *判断网络是否连接
     */
    public static boolean isNetworkAvailable(Context context)
    {
        if (context == null)
        {
            return false;
        }
        else
        {
            // getActiveNetwork needs API level 23 or higher and the ACCESS_NETWORK_STATE
            // permission.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            // Returns null when there is no default network, for example in airplane mode with no
            // connection.
            Network network = manager.getActiveNetwork();
            if (network == null)
            {
                return false;
            }
            else
            {
                // Capabilities can be null if the network disconnects between the two calls, and
                // that case is treated as not available.
                NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
                if (networkCapabilities == null)
                {
                    return false;
                }
                else
                {
                    // NET_CAPABILITY_INTERNET means the network is set up to reach the internet,
                    // not that access has been validated as working.
                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
            }
        }
    }


    public static boolean isWifiConnected(Context context)
    {
        if (context == null)
        {
            return false;
        }
        else
        {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            Network network = manager.getActiveNetwork();
            if (network == null)
            {
                return false;
            }
            else
            {
                NetworkCapabilities cap = manager.getNetworkCapabilities(network);
                if (cap == null)
                {
                    return false;
                }
                else
                {
                    // Checks the transport of the active network only, so a device connected to
                    // both Wi-Fi and cellular reports whichever one is the default.
                    if (cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                    {
                        return true;
                    }
                    else{
                        return false;
                    }
                }
            }
        }
    }

    public static boolean isMobileConnected(Context context)
    {
        if (context == null)
        {
            return false;
        }
        else
        {

            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            Network network = manager.getActiveNetwork();
            if (network == null)
            {
                return false;
            }
            else
            {
                NetworkCapabilities cap = manager.getNetworkCapabilities(network);
                if (cap == null)
                {
                    return false;
                }
                else
                {
                    // Both this and isWifiConnected return false when the default network uses
                    // another transport, such as Ethernet.
                    if (cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                    {
                        return true;
                    }
                    else{
                        return false;
                    }
                }
            }
        }
    }

}
