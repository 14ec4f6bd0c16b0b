/*
 * Parses the discovery-page response into a NewFindDataResult holding a comma-joined topic string
 * and a NewFindEntity with four lists: courses, apps and channels, popular topic tags, and
 * sport-type labels. As a side effect it stores the entDisc.sLstUp value in shared preferences
 * through the Context given at construction, so parse needs a usable Context. Only JSONException
 * is caught; it is printed and the result is returned with whatever was set before, leaving entity
 * null because it is attached last.
 */
package com.syrotor.json;

import android.content.Context;

import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FindSportCourseEntity;
import com.syrotor.model.entity.FindSportEntity;
import com.syrotor.model.entity.NewFindEntity;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.utils.SportQSharePreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版发现接口
 */

public class NewFindDataHandler extends JsonHttpResponseHandler {
    /**
     * Used only in parse, to write the last-update time to shared preferences.
     */
    private Context mContext;

    public NewFindDataHandler(Context context) {
        mContext = context;
    }

    public NewFindDataResult parse(JSONObject jsonObject) {

        // The entity is assigned to the result only at the end, so any parse failure leaves
        // getEntity() null, while topics may already be set.
        NewFindDataResult result = new NewFindDataResult();

        NewFindEntity entity = new NewFindEntity();
        String rs;
        try {
            // rs is compared but not copied into the result; any value other than "SUCCESS"
            // returns a result with null topics and null entity.
            rs = jsonObject.getString("rs");

            if ("SUCCESS".equals(rs)) {
                JSONObject entDisc = jsonObject.getJSONObject("entDisc");

                StringBuffer sb = new StringBuffer();
                // get returns the raw value, which is appended by its string form and followed by
                // a comma; for sTp1 to sTp4 of 1, 2, 3, 4 the string becomes "1,2,3,4," with a
                // trailing comma.
                sb.append(entDisc.get("sTp1") + ",");
                sb.append(entDisc.get("sTp2") + ",");
                sb.append(entDisc.get("sTp3") + ",");
                sb.append(entDisc.get("sTp4") + ",");

                // Written before the lists are parsed, so the stored time is updated even if a
                // later array fails.
                SportQSharePreference.putFindDateTime(mContext, entDisc.getString("sLstUp"));

                result.setTopics(sb.toString());
                //课程
                JSONArray lstDLesArray = entDisc.getJSONArray("lstDLes");

                //热门课程
                ArrayList<FindSportCourseEntity> sEntities = new ArrayList<FindSportCourseEntity>();
                //应用和频道
                ArrayList<FindSportEntity> entities = new ArrayList<FindSportEntity>();
                //大家都在练得标签
                ArrayList<TopicEntity> topEntities = new ArrayList<TopicEntity>();
                //发现的标签（大家都在练得标签）
                ArrayList<SnsDictEntity> snsEntities = new ArrayList<SnsDictEntity>();

                // Each of the four loops calls getString on every key, so one missing field in any
                // item throws and abandons all four lists.
                for (int i = 0; i < lstDLesArray.length(); i++) {
                    JSONObject jb = lstDLesArray.getJSONObject(i);
                    FindSportCourseEntity sCEntity = new FindSportCourseEntity();
                    sCEntity.setsIcon(jb.getString("sIcon"));
                    sCEntity.setsBigImg(jb.getString("sBigImg"));
                    sCEntity.setsLesDt(jb.getString("sLesDt"));
                    sCEntity.setsLesUrl(jb.getString("sLesUrl"));
                    sCEntity.setsSmImg(jb.getString("sSmImg"));
                    sCEntity.setsTpCon(jb.getString("sTpCon"));
                    sCEntity.setsTpLbl(jb.getString("sTpLbl"));
                    sCEntity.setsTpTitle(jb.getString("sTpTitle"));
                    sCEntity.setsSptType(jb.getString("sSptType"));
                    sEntities.add(sCEntity);
                }
                JSONArray lstDLblArray = entDisc.getJSONArray("lstDLbl");
                for (int i = 0; i < lstDLblArray.length(); i++) {
                    JSONObject jb = lstDLblArray.getJSONObject(i);
                    FindSportEntity sEntity = new FindSportEntity();
                    sEntity.setsImg(jb.getString("sImg"));
                    sEntity.setsLink(jb.getString("sLink"));
                    sEntity.setsTp(jb.getString("sTp"));
                    sEntity.setsTpLbl(jb.getString("sTpLbl"));
                    // Key sLesT feeds the title and sType feeds the sport type, unlike the setter
                    // names.
                    sEntity.setsTitle(jb.getString("sLesT"));
                    sEntity.setsSptType(jb.getString("sType"));
                    sEntity.setsSptId(jb.getString("sSptId"));
                    sEntity.setsTpCon(jb.getString("sTpCon"));
                    sEntity.setsIcon(jb.getString("sIcon"));

                    entities.add(sEntity);
                }

                JSONArray lstOfTpArray = entDisc.getJSONArray("lstOfTp");

                for (int i = 0; i < lstOfTpArray.length(); i++) {
                    JSONObject jb = lstOfTpArray.getJSONObject(i);
                    TopicEntity tEntity = new TopicEntity();
                    tEntity.setTpId(jb.getString("tpId"));
                    // sLbUrl goes to setsBUrl and sLblUrl to setsMUrl.
                    tEntity.setsBUrl(jb.getString("sLbUrl"));
                    tEntity.setsMUrl(jb.getString("sLblUrl"));
                    tEntity.setsType(jb.getString("sType"));
                    tEntity.setTpcLbl(jb.getString("tpcLbl"));
                    topEntities.add(tEntity);
                }

                //发现的标签（大家都在练得标签）
                JSONArray lstSTypArray = entDisc.getJSONArray("lstSTyp");

                for (int i = 0; i < lstSTypArray.length(); i++) {
                    JSONObject jb = lstSTypArray.getJSONObject(i);
                    SnsDictEntity snsEntity = new SnsDictEntity();
                    // sTp becomes the code and sNm the display name of each label.
                    snsEntity.setsCode(jb.getString("sTp"));
                    snsEntity.setsName(jb.getString("sNm"));
                    snsEntities.add(snsEntity);
                }

                // All four lists are attached together only after every loop succeeds.
                entity.setSptCEntities(sEntities);
                entity.setsEntities(entities);
                entity.setTopEntities(topEntities);
                entity.setSnsEntities(snsEntities);


                result.setEntity(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public class NewFindDataResult extends JsonResult {
        NewFindEntity entity;
        /**
         * The sTp1 to sTp4 values joined by commas, trailing comma included.
         */
        String topics;

        public String getTopics() {
            return topics;
        }

        public void setTopics(String topics) {
            this.topics = topics;
        }

        public NewFindEntity getEntity() {
            return entity;
        }

        public void setEntity(NewFindEntity entity) {
            this.entity = entity;
        }

    }

}
