/*
 * Fills each list row with one aptitude's name and approval state name, taken from the list and
 * context that the base adapter holds.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.MySkillInfoVO;

/**
 * The aptitudes (certificates) of the worker's skill type on the my-skill screen: each row shows
 * the aptitude's name and its approval state name.
 */
public class ServiceSkillNameAdapter extends MyBaseAdapter<MySkillInfoVO.EmpSkillTypeInfoVO.AptitudeInfoVO> {

    public ServiceSkillNameAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is handed back for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_service_skill_name, parent, false);
        }
        // Both texts are looked up and set on every call, so a reused row never keeps the texts of
        // the item it showed before.
        TextView tvAptitudeName = (TextView) convertView.findViewById(R.id.tvAptitudeName);
        TextView tvApprovalStatusName = (TextView) convertView.findViewById(R.id.tvApprovalStatusName);
        MySkillInfoVO.EmpSkillTypeInfoVO.AptitudeInfoVO aptitude = getList().get(position);
        tvAptitudeName.setText(aptitude.aptitudeName);
        tvApprovalStatusName.setText(aptitude.approvalStatusName);
        return convertView;
    }
}
