/*
 * Fetches area data from /api/getAreas, sending updateTimestamp as the only query parameter, and
 * parses the reply into a ProvinceResultInfo through BaseConfigureService.mapper. Unlike the other
 * services, every failure reaches the listener as the same castDataError: a null response, a
 * non-1000 code or a parse error. The server's message is therefore not passed on.
 */
package com.dl.squirrelbd.netservice;

import com.android.volley.Request;
import com.dl.squirrelbd.bean.ProvinceResultInfo;
import com.dl.squirrelbd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ProvinceService extends BaseNetService {
	private static final String TAG = ProvinceService.class.getName();
	private static ProvinceService mInstance = new ProvinceService();
	
	public static ProvinceService getInstance() {
		return mInstance;
	}
	
	/**
	 * updateTimestamp is sent as its decimal string, so 0 becomes "0".
	 */
	public void getProvince(long updateTimestamp, NetServiceListener<ProvinceResultInfo> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("updateTimestamp", String.valueOf(updateTimestamp));
		
		String uri = makeNewUri("/api/getAreas", params);
		
		LogUtil.log(TAG, "province request uri : " + uri);
		
		requestData(Request.Method.GET, null, uri, listener, new ObjParser<ProvinceResultInfo>() {

			@Override
			public void parseSuccess(String response,
					NetServiceListener<ProvinceResultInfo> listener) {
				
				if(response != null) {
					try {
						ProvinceResultInfo provinceResultInfo = BaseConfigureService.mapper.readValue(response, ProvinceResultInfo.class);
						// A code other than 1000 is reported through the error listener.
						if(provinceResultInfo.getResultInfo().getCode() == 1000) {
							if(listener != null) {
								listener.successListener(provinceResultInfo);
							}
						} else {
							if(listener != null) {
								// The server message and code are dropped here; only the generic
								// castDataError is sent.
								listener.errorListener(castDataError);
							}
						}
					} catch (Exception e) {
						if(listener != null) {
							listener.errorListener(castDataError);
						}
					}
				} else {
					// If the error callback itself throws, the catch calls errorListener a second
					// time with the same castDataError.
					try {
						if(listener != null) {
							listener.errorListener(castDataError);
						}
					} catch (Exception e) {
						if(listener != null) {
							listener.errorListener(castDataError);
						}
					}
				}
			}
			
		});
	}

}
