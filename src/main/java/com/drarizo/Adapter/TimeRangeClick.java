package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.drarizo.model.TimeSlot;
import com.drarizo.util.AppUtils;

//选择时间段
class TimeRangeClick implements View.OnClickListener{
    final AdapterTime time;
    final TimeSlot s;
    final int position;
    final AdapterTime.TimeHolder holder;

    TimeRangeClick(AdapterTime time,TimeSlot s,int position,AdapterTime.TimeHolder holder){
        this.time=time;
        this.s=s;
        this.position=position;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        // selectedIndex counts selected slots: at 0 this tap starts a one-slot range, at 1 it
        // extends or clears it, above 1 it restarts.
        if (time.selectedIndex==0){
            time.selectedIndex++;
            s.selected=true;
            time.startTime=s.beginTime;
            time.endTime=s.endTime;
            // substring(11, 16) keeps five characters of each formatted time, so formatTime output
            // must be at least 16 characters long.
            time.timeRange=s.timeString=AppUtils.formatTime(s.beginTime).substring(11, 16)+"-"+AppUtils.formatTime(s.endTime).substring(11, 16);
        } else if (time.selectedIndex==1){
            int selectedFBack=0;
            /*获得首个选中项*/
            for (;selectedFBack<time.slots.size();selectedFBack++){
                if (time.slots.get(selectedFBack).selected) break;
            }
            // The tapped slot lies after the first selected one, so the range grows forward slot
            // by slot up to it.
            if (selectedFBack<position){
                time.startTime=time.slots.get(selectedFBack).beginTime;
                time.endTime=time.slots.get(selectedFBack).endTime;
                time.timeRange=AppUtils.formatTime(time.slots.get(selectedFBack).beginTime).substring(11, 16)+"-"+
                        AppUtils.formatTime(time.slots.get(selectedFBack).endTime).substring(11, 16);
                for (int i=selectedFBack+1;i<position+1;i++){
                    // Stops at the first gap: with the first slot at 10:00, the slot two places on
                    // must begin by 12:00; one at 13:00 ends the run.
                    if (time.slots.get(i).beginTime-time.slots.get(selectedFBack).beginTime>(i-selectedFBack)*60*60*1000) break;//时间连续项
                    time.slots.get(i).selected=true;
                    time.endTime=time.slots.get(i).endTime;
                    time.timeRange=AppUtils.formatTime(time.slots.get(selectedFBack).beginTime).substring(11, 16)+"-"+
                            AppUtils.formatTime(time.slots.get(i).endTime).substring(11, 16);
                    time.selectedIndex++;
                }

            } else if (selectedFBack==position) {
                s.selected=false;
                time.startTime=0;
                time.endTime=0;
                time.timeRange="00:00-00:00";
                time.selectedIndex--;
            } else {
                time.startTime=time.slots.get(selectedFBack).beginTime;
                time.endTime=time.slots.get(selectedFBack).endTime;
                time.timeRange=AppUtils.formatTime(time.slots.get(selectedFBack).beginTime).substring(11, 16)+"-"+
                        AppUtils.formatTime(time.slots.get(selectedFBack).endTime).substring(11, 16);
                for (int i=selectedFBack-1;i>=position;i--){
                   if (time.slots.get(selectedFBack).beginTime-time.slots.get(i).beginTime>(selectedFBack-i)*60*60*1000) break;//时间连续项
                    time.slots.get(i).selected=true;
                    time.startTime=time.slots.get(i).beginTime;
                    time.timeRange=AppUtils.formatTime(time.slots.get(i).beginTime).substring(11, 16)+"-"+
                            AppUtils.formatTime(time.slots.get(selectedFBack).endTime).substring(11, 16);
                    time.selectedIndex++;
                }
            }
        } else {
            // Two or more slots were selected; any tap drops them all and starts a new one-slot
            // range at the tapped slot.
            time.selectedIndex=1;
            for (TimeSlot slot:time.slots){
                slot.selected=false;
            }
            time.startTime=s.beginTime;
            time.endTime=s.endTime;
            time.timeRange=s.timeString=AppUtils.formatTime(s.beginTime).substring(11, 16)+"-"+AppUtils.formatTime(s.endTime).substring(11, 16);
            s.selected=true;
        }
        time.notifyDataSetChanged();
        if (holder!=null){
            Message m=new Message();
            m.what= 6;
            Bundle b=new Bundle();
            b.putLong("beginTime",time.startTime);
            b.putLong("endTime",time.endTime);
            b.putString("timeString",time.timeRange);
            // totalTime is the number of selected slots as counted in selectedIndex.
            b.putInt("totalTime",time.selectedIndex);
            m.setData(b);

            time.handler.sendMessage(m);

        }
    }
}
