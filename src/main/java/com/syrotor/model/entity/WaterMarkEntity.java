/*
 * Describes one watermark as strings: label, large and small image values, restDay, dOrd, detProp,
 * wmId, subId and a hot flag. setJsonToArrayList builds a new entity for each element of a
 * JSONArray from nine fixed keys. It returns them without reading or changing the instance it is
 * called on, so any instance, even an empty one, can serve as the caller.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Title: WaterMarkEntity.java
 * </p>
 * <p>
 * Description:水印实体类
 * </p>
 */
public class WaterMarkEntity implements Serializable
{

	/**
	 * Field serialVersionUID long
	 */
	private static final long serialVersionUID = 5086534137545530231L;
	
	private String label;

	private String big_img;

	private String sm_img;

	private String restDay;

	private String dOrd;

	private String detProp;

	private String wmId;

	private String subId;
	
	// 是否为热门水印赛事 0 是；1 否
	private String hotFlg;
	
	/**
	 * Null or empty input yields an empty list, never null. If element 2 lacks "wmId", getString
	 * throws, the loop ends, and the result holds only elements 0 and 1; element 2's half-filled
	 * entity is dropped because it is added only after all nine keys are read.
	 */
	public ArrayList<WaterMarkEntity> setJsonToArrayList(JSONArray wmJA)
	{
		ArrayList<WaterMarkEntity> waterMarkList = new ArrayList<WaterMarkEntity>();
		if (wmJA != null && wmJA.length() > 0)
		{
			try
			{
				for (int i = 0; i < wmJA.length(); i++)
				{
					WaterMarkEntity waterMarkEntity = new WaterMarkEntity();
					JSONObject wmJO = wmJA.getJSONObject(i);
					waterMarkEntity.setBig_img(wmJO.getString("big_img"));
					waterMarkEntity.setdOrd(wmJO.getString("dOrd"));
					waterMarkEntity.setLabel(wmJO.getString("label"));
					waterMarkEntity.setRestDay(wmJO.getString("restDay"));
					waterMarkEntity.setSm_img(wmJO.getString("sm_img"));
					waterMarkEntity.setDetProp(wmJO.getString("detProp"));
					waterMarkEntity.setWmId(wmJO.getString("wmId"));
					waterMarkEntity.setSubId(wmJO.getString("subId"));
					waterMarkEntity.setHotFlg(wmJO.getString("hotFlg"));
					waterMarkList.add(waterMarkEntity);
				}
			} catch (JSONException e)
			{
				// The error is only printed, so a shorter list is the caller's only sign that
				// parsing stopped early.
				e.printStackTrace();
			}
		}
		return waterMarkList;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getBig_img()
	{
		return big_img;
	}

	public void setBig_img(String big_img)
	{
		this.big_img = big_img;
	}

	public String getSm_img()
	{
		return sm_img;
	}

	public void setSm_img(String sm_img)
	{
		this.sm_img = sm_img;
	}

	public String getRestDay()
	{
		return restDay;
	}

	public void setRestDay(String restDay)
	{
		this.restDay = restDay;
	}

	public String getdOrd()
	{
		return dOrd;
	}

	public void setdOrd(String dOrd)
	{
		this.dOrd = dOrd;
	}

	public String getDetProp()
	{
		return detProp;
	}

	public void setDetProp(String detProp)
	{
		this.detProp = detProp;
	}

	public String getWmId()
	{
		return wmId;
	}

	public void setWmId(String wmId)
	{
		this.wmId = wmId;
	}

	public String getSubId()
	{
		return subId;
	}

	public void setSubId(String subId)
	{
		this.subId = subId;
	}

	public String getHotFlg()
	{
		return hotFlg;
	}

	public void setHotFlg(String hotFlg)
	{
		this.hotFlg = hotFlg;
	}

}
