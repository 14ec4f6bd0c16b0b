/*
 * Reads an image upload reply into an UpImgResult; unlike the other handlers here, parse is called
 * directly and lets JSONException reach its caller.
 */
package com.syrotor.json;

import com.syrotor.model.entity.UserInfoEntiy;

import org.json.JSONException;
import org.json.JSONObject;

public class UpImgHandler implements JsonHandler {

	/**
	 * Created once per handler and reused, so a second parse on the same instance keeps any fields
	 * from the first that the new reply does not overwrite.
	 */
	UpImgResult jsonResult = new UpImgResult();

	UserInfoEntiy entity = null;

	@Override
	public UpImgResult parse(JSONObject jsonObject) throws JSONException {

		String result = jsonObject.getString("result");
		jsonResult.setResult(result);

		if ("SUCCESS".equals(result) || "WANG".equals(result)) {

			// TYPE "1" fills the two image values and prop, "2" fills arm, and any other TYPE
			// stores only the result text; a missing TYPE throws.
			if ("1".equals(jsonObject.getString("TYPE"))) {

				jsonResult.setBigimg(jsonObject.getString("BIGIMG"));
				jsonResult.setProp(jsonObject.getString("PROP"));
				jsonResult.setSmimg(jsonObject.getString("SMIMG"));

			} else if ("2".equals(jsonObject.getString("TYPE"))) {

				jsonResult.setArm(jsonObject.getString("ARM"));
			}

		}

		return jsonResult;
	}

	public class UpImgResult extends JsonResult {

		private String bigimg;
		private String smimg;
		
		private String prop;
		private String arm;

		public String getBigimg() {

			return bigimg;
		}

		public void setBigimg(String bigimg) {

			this.bigimg = bigimg;
		}

		public String getSmimg() {

			return smimg;
		}

		public void setSmimg(String smimg) {

			this.smimg = smimg;
		}

		public String getProp() {

			return prop;
		}

		public void setProp(String prop) {

			this.prop = prop;
		}
		public String getArm() {
			
			return arm;
		}
		
		public void setArm(String arm) {
			
			this.arm = arm;
		}

	}

}
