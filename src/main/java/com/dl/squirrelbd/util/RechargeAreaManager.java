/*
 * Loads recharge provinces and their cities once from the RechargeAreas.json asset, when the
 * single instance is first created. It then serves lookups by province code from that in-memory
 * list. A missing, empty or unparsable asset leaves the list null, and getRechargeProvinces then
 * returns null.
 */
package com.dl.squirrelbd.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.dl.squirrelbd.app.SquirrelBDApp;
import com.dl.squirrelbd.bean.NameAndCodeItem;
import com.dl.squirrelbd.bean.RechargeCity;
import com.dl.squirrelbd.bean.RechargeProvince;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class RechargeAreaManager {
	private static final String tag = RechargeAreaManager.class.getSimpleName();
	
	private static RechargeAreaManager instance = null;
	private static ObjectMapper mapper = new ObjectMapper();
	static {
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	}
	private List<RechargeProvince> rechargeProvinces = null;
	private List<NameAndCodeItem> nameAndCodeItems = null;
	
	private RechargeAreaManager(){
		Context context = SquirrelBDApp.getAppContext();
		String rechargeAreaStr = readAssetFile(context, "RechargeAreas.json");
		if(!TextUtils.isEmpty(rechargeAreaStr)){
			try {
				// The parametric ArrayList<RechargeProvince> type makes Jackson build
				// RechargeProvince elements instead of generic maps.
				JavaType listType = constructListType(ArrayList.class, RechargeProvince.class);
				rechargeProvinces = mapper.readValue(rechargeAreaStr, listType);
			} catch (Exception e) {
				LogUtil.log(tag, "parse data exception:"+e);
			}
		}
	}

	public synchronized static RechargeAreaManager getInstance() {
		if(instance == null){
			instance = new RechargeAreaManager();
		}
		return instance;
	}
	
	private JavaType constructListType(Class<?> collectionClass, Class<?>... elementClasses) {
		return mapper.getTypeFactory().constructParametricType(collectionClass, elementClasses);
	}

	//读取assets文件夹中文本文件的基本方法
	private String readAssetFile(Context context, String fileName){
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader bf = null;
		try {
			AssetManager assetManager = context.getAssets();
			bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
			String line;
			while((line = bf.readLine())!=null){
				// readLine drops line breaks, so lines are joined directly; JSON text still parses
				// since breaks between tokens are only whitespace.
				stringBuilder.append(line);
			}
	    } catch (IOException e) {
			// On a read error the text gathered so far is returned, which then fails to parse or
			// is empty.
			LogUtil.log(tag, "read data exception:"+e);
	    } finally {
			if(bf != null){
				try {
					bf.close();
				} catch (IOException e) {
					LogUtil.log(tag, "close exception:"+e);
				}
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Returns the cities of the first province whose code equals sCount, or null if none does; the
	 * list must have been parsed.
	 */
	public List<RechargeCity> getRechargeCities(String sCount){
		for(int i = 0; i < rechargeProvinces.size(); i++){
			RechargeProvince province = rechargeProvinces.get(i);
			if(province.getCode().equals(sCount)){
				return province.getCities();
			}
		}
		return null;
	}
	
	public List<RechargeProvince> getRechargeProvinces(){
		return rechargeProvinces;
	}

}
