/*
 * Builds the JSON payloads for live-class signalling messages. Each static factory creates a new
 * fastjson JSONObject, stores a numeric "msgid" code with the lesson identifier
 * erpDaKeBiaoKeCiUuid and usually the target ruakoId, and returns it without sending it. The codes
 * match the constants in the nested Type class, and a receiver tells messages apart by that msgid
 * field. No state is shared between calls.
 */
package com.talretix.onehourparents.live;

import com.alibaba.fastjson.JSONObject;

public class AgoraMessage {

    /**
     *  直播互动消息种类。
     */

    public static JSONObject createLiveASKMsg(String erpDaKeBiaoKeCiUuid,String ruakoId, String phoneNum, String name){
        JSONObject mess = new JSONObject();
        mess.put("erpDaKeBiaoKeCiUuid",erpDaKeBiaoKeCiUuid);
        mess.put("ruakoId",ruakoId);
        mess.put("msgid",1);
        mess.put("phoneNum", phoneNum);
        mess.put("name", name);
        return mess;
    }

    /**
     * Code 15 (LIVE_MSG_REMOTE_CANCEL_ASK), the counterpart of the code 1 request, carrying just
     * the two identifiers.
     */
    public static JSONObject createLiveCancleASKMsg(String erpDaKeBiaoKeCiUuid,String ruakoId){
        JSONObject mess = new JSONObject();
        mess.put("erpDaKeBiaoKeCiUuid",erpDaKeBiaoKeCiUuid);
        mess.put("ruakoId",ruakoId);
        mess.put("msgid",15);
        return mess;
    }

    /**
     * Code 2 (LIVE_MSG_ACK_LIVE) with ans fixed at 1; callers cannot choose another answer through
     * this method.
     */
    public static JSONObject createACKLiveMsg(String erpDaKeBiaoKeCiUuid, String ruakoId){
        JSONObject mess = new JSONObject();
        mess.put("erpDaKeBiaoKeCiUuid", erpDaKeBiaoKeCiUuid);
        mess.put("ruakoId", ruakoId);
        mess.put("msgid",2);
        mess.put("ans",1);
        return mess;
    }

    /**
     * Carries code 7 (LIVE_MSG_ASK_HANG_UP_LIVE) and the two identifiers only.
     */
    public static JSONObject createACKHandUpMsg(String erpDaKeBiaoKeCiUuid, String ruakoId){
        JSONObject mess = new JSONObject();
        mess.put("erpDaKeBiaoKeCiUuid", erpDaKeBiaoKeCiUuid);
        mess.put("ruakoId", ruakoId);
        mess.put("msgid",7);
        return mess;
    }

    /**
     * Code 3 (LIVE_MSG_AUDIO_CTRL). The state is copied as given, and no range check is done here.
     */
    public static JSONObject createMuteAudioMsg(String erpDaKeBiaoKeCiUuid, String ruakoId, int state){
        JSONObject mess = new JSONObject();
        mess.put("msgid",3);
        mess.put("erpDaKeBiaoKeCiUuid", erpDaKeBiaoKeCiUuid);
        mess.put("ruakoId", ruakoId);
        mess.put("state",state);
        return mess;
    }

    /**
     * Same shape as the audio message, but with code 4 (LIVE_MSG_VIDEO_CTRL).
     */
    public static JSONObject createMuteVedioMsg(String erpDaKeBiaoKeCiUuid, String ruakoId, int state){
        JSONObject mess = new JSONObject();
        mess.put("msgid",4);
        mess.put("erpDaKeBiaoKeCiUuid", erpDaKeBiaoKeCiUuid);
        mess.put("ruakoId", ruakoId);
        mess.put("state",state);
        return mess;
    }

    /**
     * Code 6 (LIVE_MSG_MEDIA_CTRL), addressed by lesson only: ruakoId is accepted but not put into
     * the message. The location and the seek start of 10 are fixed constants, so only state varies
     * between calls.
     */
    public static JSONObject createVedioMediaCtrlMsg(String erpDaKeBiaoKeCiUuid, String ruakoId, int state){
        JSONObject mess = new JSONObject();
        mess.put("msgid",6);
        mess.put("erpDaKeBiaoKeCiUuid", erpDaKeBiaoKeCiUuid);
        mess.put("location", "http://video.media.example/sample_low.mp4?e=2144392419&token=YOUR_ACCESS_KEY:YOUR_SIGNATURE");
        mess.put("extension", ".mp4");
        mess.put("seek",10);//媒体窗口时间轴起点控制时间，seek
        mess.put("state",state);
        return mess;
    }

    /**
     * Identical to the video media message except that extension is ".mp3"; the location string is
     * the same.
     */
    public static JSONObject createAudioMediaCtrlMsg(String erpDaKeBiaoKeCiUuid, String ruakoId, int state){
        JSONObject mess = new JSONObject();
        mess.put("msgid",6);
        mess.put("erpDaKeBiaoKeCiUuid", erpDaKeBiaoKeCiUuid);
        mess.put("location", "http://video.media.example/sample_low.mp4?e=2144392419&token=YOUR_ACCESS_KEY:YOUR_SIGNATURE");
        mess.put("extension", ".mp3");
        mess.put("seek",10);//媒体窗口时间轴起点控制时间，seek
        mess.put("state",state);
        return mess;
    }

    /**
     * For the same arguments this produces a payload equal field for field to
     * createAudioMediaCtrlMsg, including msgid 6.
     */
    public static JSONObject createKickMember(String erpDaKeBiaoKeCiUuid, String ruakoId, int state){
        JSONObject mess = new JSONObject();
        mess.put("msgid",6);
        mess.put("erpDaKeBiaoKeCiUuid", erpDaKeBiaoKeCiUuid);
        mess.put("location", "http://video.media.example/sample_low.mp4?e=2144392419&token=YOUR_ACCESS_KEY:YOUR_SIGNATURE");
        mess.put("extension", ".mp3");
        mess.put("seek",10);//媒体窗口时间轴起点控制时间，seek
        mess.put("state",state);
        return mess;
    }

    /**
     * Code 5 (LIVE_MSG_ASK_PLAY_MEDIA) with the two identifiers only.
     */
    public static JSONObject createAskPlayMedia(String erpDaKeBiaoKeCiUuid, String ruakoId){
        JSONObject mess = new JSONObject();
        mess.put("msgid",5);
        mess.put("erpDaKeBiaoKeCiUuid", erpDaKeBiaoKeCiUuid);
        mess.put("ruakoId", ruakoId);
        return mess;
    }

    /**
     * Code 10 (LIVE_MSG_JOIN_CHANNEL). userType is copied unchecked next to the sender's phone
     * number and name.
     */
    public static JSONObject createNeteaseJoinChannelMessage(String erpDaKeBiaoKeCiUuid, String ruakoId, String phoneNum, String name, int userType){
        JSONObject mess = new JSONObject();
        mess.put("msgid",10);
        mess.put("erpDaKeBiaoKeCiUuid", erpDaKeBiaoKeCiUuid);
        mess.put("ruakoId", ruakoId);
        mess.put("phoneNum", phoneNum);
        mess.put("name", name);
        mess.put("userType",userType);
        return mess;
    }

    /**
     * Code 12 (LIVE_MSG_REMOTE_ACK_INVITE). The state carries the reply to an invite, which uses
     * code 11.
     */
    public static JSONObject createNeteaseAckInviteMessage(String erpDaKeBiaoKeCiUuid, String ruakoId, int state){
        JSONObject mess = new JSONObject();
        mess.put("msgid",12);
        mess.put("erpDaKeBiaoKeCiUuid", erpDaKeBiaoKeCiUuid);
        mess.put("ruakoId", ruakoId);
        mess.put("state",state);
        return mess;
    }

    /**
     *  直播互动消息种类。
     */
    public class Type{

        /**
         * These are the codes the factories above write to msgid. Codes 8, 9, 11, 13 and 14 have
         * constants here but no factory in this class.
         */
        public static final int LIVE_MSG_ASK_LIVE = 1;//  "<开始直播消息>"
        public static final int LIVE_MSG_ACK_LIVE = 2; //  请求开始直播，确认
        public static final int LIVE_MSG_AUDIO_CTRL = 3; //  语音控制
        public static final int LIVE_MSG_VIDEO_CTRL = 4; //  视频控制
        public static final int LIVE_MSG_ASK_PLAY_MEDIA = 5; //  询问是否可以播放媒体
        public static final int LIVE_MSG_MEDIA_CTRL = 6; //  媒体播放控制
        public static final int LIVE_MSG_ASK_HANG_UP_LIVE = 7; //  "<结束直播消息>"
        public static final int LIVE_MSG_OFFLINE_USR = 8; //  离线通知
        public static final int LIVE_MSG_SWITCH_TILE_MODEL = 9; //  切换模式（切换平铺和聚焦模式）
        //网易云信code
        public static final int LIVE_MSG_JOIN_CHANNEL = 10;//  上线
        public static final int LIVE_MSG_INVITE_INTERACT = 11;//  邀请互动
        public static final int LIVE_MSG_REMOTE_ACK_INVITE = 12;//  远端回复邀请
        public static final int LIVE_MSG_MUTEX_LOCAL_AUDIO = 13;//  远端闭麦
        public static final int LIVE_MSG_MUTEX_LOCAL_VIDEO = 14;//  远端关闭摄像头
        public static final int LIVE_MSG_REMOTE_CANCEL_ASK = 15;//  远端取消申请

        /**
         * The AG_ constants repeat codes 1 to 9 with the same values as the matching LIVE_
         * constants, so either name matches the same msgid.
         */
        public static final int AG_MSG_ASK_LIVE = 1;//  "<开始直播消息>"
        public static final int AG_MEG_ACK_LIVE = 2; //  请求开始直播，确认
        public static final int AG_MSG_AUDIO_CTRL = 3; //  语音控制
        public static final int AG_MSG_VIDEO_CTRL = 4; //  视频控制
        public static final int AG_MSG_ASK_PLAY_MEDIA = 5; //  询问是否可以播放媒体
        public static final int AG_MSG_MEDIA_CTRL = 6; //  媒体播放控制
        public static final int AG_MSG_ASK_HANG_UP_LIVE = 7; //  "<结束直播消息>"
        public static final int AG_MSG_OFFLINE_USR = 8; //  离线通知
        public static final int AG_MSG_SWITCH_TILE_MODEL = 9; //  切换模式（切换平铺和聚焦模式）

        /**
         * The value -1 lies outside every code the factories emit (1 to 15), so it cannot collide
         * with a real message type.
         */
        public static final int AG_MSG_ERROR = -1; //  出错的消息类型
    }

}
