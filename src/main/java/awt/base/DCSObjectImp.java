/*
 * Base for display objects that keeps an optional popup-window condition and an optional voice
 * alert, each paired with a type byte, and reads or writes them on binary streams. From version
 * 2007 on, each is a type byte followed by its payload only when the byte is positive. Reads must
 * follow the same order as the writes, since the stream carries no tags.
 */
package awt.base;

import awt.DCSCondition;
import awt.DCSObject;
import awt.VoiceAlerts;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class DCSObjectImp implements DCSObject{
    protected byte popupType;
    protected DCSCondition isPopupWindowCondition;
    protected byte soundPlayerType;
    protected VoiceAlerts voiceAlerts;

    /**
     * 读取出现条件方法
     */
    public void readPopupWindowCondition(int version, DataInput in) throws IOException {
        // Before version 2007 nothing is read and the fields keep their current values.
        if(version >= 2007){
            popupType = in.readByte();
            if (popupType>0) {
                isPopupWindowCondition = new DCSCondition();
                // Parsed from text; writePopupWindowCondition writes it back with toString.
                isPopupWindowCondition.parse(in.readUTF());
            }
        }
    }
    /**
     * 读取语音报警
     * */
    public void readVoiceAlerts(int version, DataInput in) throws IOException {
        if(version >= 2007){
            soundPlayerType = in.readByte();
            if (soundPlayerType>0) {
                DCSCondition isSoundPlayerCondition = new DCSCondition();
                isSoundPlayerCondition.parse(in.readUTF());
                // The order here (condition, cycle index, file path) must match writeVoiceAlerts.
                int cycleIndex = in.readInt();
                String soundFilePath = in.readUTF();
                voiceAlerts = new VoiceAlerts(soundFilePath,cycleIndex,isSoundPlayerCondition);
            }
        }
    }
    public void writeVoiceAlerts(int version, DataOutput out) throws IOException {
        if(version >= 2007){
            out.writeByte(soundPlayerType);
            // A positive type requires voiceAlerts to be set, since its getters are called here.
            if (soundPlayerType>0){
                DCSCondition isSoundPlayerCondition = voiceAlerts.getIsSoundPlayerCondition();
                int cycleIndex= voiceAlerts.getCycleIndex();
                String soundFilePath = voiceAlerts.getSoundFilePath();
                out.writeUTF(isSoundPlayerCondition.toString());
                out.writeInt(cycleIndex);
                out.writeUTF(soundFilePath);
            }
        }
    }

    /**
     * 写出出现条件方法
     */
    public void writePopupWindowCondition(int version, DataOutput out) throws IOException {
        if(version >= 2007){
            out.writeByte(popupType);
            // A positive popupType requires a condition, since its toString is written.
            if(popupType>0){
                out.writeUTF(isPopupWindowCondition.toString());
            }
        }
    }

    /**
     * @return always null
     */
    @Override
    public Object clone(){
        return null;
    }

    /**
     * 获得出现条件
     */
    public DCSCondition getPopupWindowCondition() {
        return isPopupWindowCondition;
    }

    /**
     * 设置出现条件
     */
    public void setPopupWindowCondition(byte type,DCSCondition cond) {
        // Type and condition are set together so the write method sees a matching pair.
        this.popupType = type;
        this.isPopupWindowCondition = cond;
    }

    /**
     * 获得语音报警对象
     * */
    public VoiceAlerts getVoiceAlerts() {
        return voiceAlerts;
    }

    /**
     * 设置语音报警对象
     * */
    public void setVoiceAlerts(byte type, VoiceAlerts voiceAlerts) {
        this.soundPlayerType = type;
        this.voiceAlerts = voiceAlerts;
    }

    public byte getSoundPlayerType() {
        return soundPlayerType;
    }

    /**
     * Changes only the type; a positive type still needs a VoiceAlerts for writeVoiceAlerts.
     */
    public void setSoundPlayerType(byte soundPlayerType) {
        this.soundPlayerType = soundPlayerType;
    }
}
