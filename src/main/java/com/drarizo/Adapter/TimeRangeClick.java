/*
 * Turns taps on slots into a contiguous time range. A first tap selects one slot, a second extends
 * the selection toward the tapped slot or clears it, and any later tap starts over. startTime,
 * endTime, timeRange and selectedCount live on the AdapterTime and are shared by every listener of
 * that adapter. After each tap the list is redrawn, and a message with what 6 carries those values
 * when a holder was given.
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.drarizo.model.TimeSlot;
import com.drarizo.util.AppUtils;

//选择时间段
class TimeRangeClick implements View.OnClickListener{
    final AdapterTime adapter;
    final TimeSlot tappedSlot;
    final int position;
    final AdapterTime.TimeHolder holder;

    TimeRangeClick(AdapterTime adapter,TimeSlot tappedSlot,int position,AdapterTime.TimeHolder holder){
        this.adapter=adapter;
        this.tappedSlot=tappedSlot;
        this.position=position;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        // selectedCount counts selected slots: at 0 this tap starts a one-slot range, at 1 it
        // extends or clears it, above 1 it restarts.
        if (adapter.selectedCount==0){
            adapter.selectedCount++;
            tappedSlot.selected=true;
            adapter.startTime=tappedSlot.beginTime;
            adapter.endTime=tappedSlot.endTime;
            // The text joins characters 11 to 15 of each formatted time with a dash and is also
            // stored on the slot.
            adapter.timeRange=tappedSlot.timeString=AppUtils.formatTime(tappedSlot.beginTime).substring(11, 16)+"-"+AppUtils.formatTime(tappedSlot.endTime).substring(11, 16);
        } else if (adapter.selectedCount==1){
            int firstSelected=0;
            /*获得首个选中项*/
            for (;firstSelected<adapter.slots.size();firstSelected++){
                if (adapter.slots.get(firstSelected).selected) break;
            }
            // The tapped slot lies after the selected one, so the range restarts at the selected
            // slot and walks forward up to and including the tapped slot.
            if (firstSelected<position){
                adapter.startTime=adapter.slots.get(firstSelected).beginTime;
                adapter.endTime=adapter.slots.get(firstSelected).endTime;
                adapter.timeRange=AppUtils.formatTime(adapter.slots.get(firstSelected).beginTime).substring(11, 16)+"-"+
                        AppUtils.formatTime(adapter.slots.get(firstSelected).endTime).substring(11, 16);
                for (int i=firstSelected+1;i<position+1;i++){
                    // A slot joins only while it begins at most one hour per step after the first
                    // selected slot. With the first at index 2, slot 4 may begin at most 2 ×
                    // 3600000 ms later; a larger gap stops the walk there.
                    if (adapter.slots.get(i).beginTime-adapter.slots.get(firstSelected).beginTime>(i-firstSelected)*60*60*1000) break;//时间连续项
                    adapter.slots.get(i).selected=true;
                    adapter.endTime=adapter.slots.get(i).endTime;
                    adapter.timeRange=AppUtils.formatTime(adapter.slots.get(firstSelected).beginTime).substring(11, 16)+"-"+
                            AppUtils.formatTime(adapter.slots.get(i).endTime).substring(11, 16);
                    // Each joined slot adds one, so selectedCount ends as the number of slots in
                    // the range.
                    adapter.selectedCount++;
                }

            } else if (firstSelected==position) {
                tappedSlot.selected=false;
                adapter.startTime=0;
                adapter.endTime=0;
                adapter.timeRange="00:00-00:00";
                adapter.selectedCount--;
            } else {
                adapter.startTime=adapter.slots.get(firstSelected).beginTime;
                adapter.endTime=adapter.slots.get(firstSelected).endTime;
                adapter.timeRange=AppUtils.formatTime(adapter.slots.get(firstSelected).beginTime).substring(11, 16)+"-"+
                        AppUtils.formatTime(adapter.slots.get(firstSelected).endTime).substring(11, 16);
                for (int i=firstSelected-1;i>=position;i--){
                   if (adapter.slots.get(firstSelected).beginTime-adapter.slots.get(i).beginTime>(firstSelected-i)*60*60*1000) break;//时间连续项
                    adapter.slots.get(i).selected=true;
                    adapter.startTime=adapter.slots.get(i).beginTime;
                    adapter.timeRange=AppUtils.formatTime(adapter.slots.get(i).beginTime).substring(11, 16)+"-"+
                            AppUtils.formatTime(adapter.slots.get(firstSelected).endTime).substring(11, 16);
                    adapter.selectedCount++;
                }
            }
        } else {
            // Two or more slots were selected, so every slot is cleared and the tapped slot
            // becomes a new one-slot range.
            adapter.selectedCount=1;
            for (TimeSlot slot:adapter.slots){
                slot.selected=false;
            }
            adapter.startTime=tappedSlot.beginTime;
            adapter.endTime=tappedSlot.endTime;
            adapter.timeRange=tappedSlot.timeString=AppUtils.formatTime(tappedSlot.beginTime).substring(11, 16)+"-"+AppUtils.formatTime(tappedSlot.endTime).substring(11, 16);
            tappedSlot.selected=true;
        }
        adapter.notifyDataSetChanged();
        // Without a holder only the redraw happens.
        if (holder!=null){
            Message m=new Message();
            m.what= 6;
            Bundle b=new Bundle();
            b.putLong("beginTime",adapter.startTime);
            b.putLong("endTime",adapter.endTime);
            b.putString("timeString",adapter.timeRange);
            // totalTime is the number of selected slots as counted in selectedCount.
            b.putInt("totalTime",adapter.selectedCount);
            m.setData(b);

            adapter.handler.sendMessage(m);

        }
    }
}
