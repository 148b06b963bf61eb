// Stand-in for the Baidu search SDK's GeoCoder (a remote geocoding service). It knows the centres
// of a few large cities: geocode finds the city named in the address (or the city field), reverse
// geocoding names the nearest of them within about 100 km; anything else is RESULT_NOT_FOUND. The
// answer reaches the listener on the main thread, as a network answer would, later.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

public class GeoCoder {
    /** province, city, latitude, longitude */
    private static final String[][] CITIES = {
            {"北京市", "北京市", "39.9042", "116.4074"},
            {"上海市", "上海市", "31.2304", "121.4737"},
            {"广东省", "广州市", "23.1291", "113.2644"},
            {"广东省", "深圳市", "22.5431", "114.0579"},
            {"浙江省", "杭州市", "30.2741", "120.1551"},
            {"四川省", "成都市", "30.5728", "104.0668"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (listener == null) {
            return false;
        }
        String[] found = null;
        for (String[] city : CITIES) {
            String name = city[1].replace("市", "");
            if ((option.address != null && option.address.contains(name)) || (option.city != null && option.city.contains(name))) {
                found = city;
                break;
            }
        }
        GeoCodeResult result = found == null
                ? new GeoCodeResult(ERRORNO.RESULT_NOT_FOUND, null, option.address)
                : new GeoCodeResult(ERRORNO.NO_ERROR, new LatLng(Double.parseDouble(found[2]), Double.parseDouble(found[3])), option.address);
        OnGetGeoCoderResultListener target = listener;
        handler.post(() -> target.onGetGeoCodeResult(result));
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (listener == null || option.location == null) {
            return false;
        }
        String[] nearest = null;
        double best = 1.0;
        for (String[] city : CITIES) {
            double distance = Math.hypot(Double.parseDouble(city[2]) - option.location.latitude,
                    Double.parseDouble(city[3]) - option.location.longitude);
            if (distance < best) {
                best = distance;
                nearest = city;
            }
        }
        ReverseGeoCodeResult result = nearest == null
                ? new ReverseGeoCodeResult(ERRORNO.RESULT_NOT_FOUND, option.location, null, null)
                : new ReverseGeoCodeResult(ERRORNO.NO_ERROR, option.location,
                        nearest[0].equals(nearest[1]) ? nearest[1] : nearest[0] + nearest[1],
                        new ReverseGeoCodeResult.AddressComponent(nearest[0], nearest[1], ""));
        OnGetGeoCoderResultListener target = listener;
        handler.post(() -> target.onGetReverseGeoCodeResult(result));
        return true;
    }

    /** Answers still on their way are dropped. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
