/*
 * Feeds a RecyclerView of live-class video tiles, with the teacher always at position 0 and
 * students after it. The teacher tile either plays a pull stream through VideoPlayer or shows the
 * teacher's NetEase AVChat video, depending on the isRtmpModel flag of its LiveBean. Student tiles
 * show the local preview or a remote stream through AVChatManager. Mutators edit mDatas and then
 * notify a full-range change, so every tile's size, which depends on the row count and the
 * DivedeModel, is recomputed on rebind. Some methods take the RecyclerView and change child views
 * directly by index instead of rebinding.
 */
package com.talretix.onehourparents.live;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.talretix.onehourparents.R;
import com.netease.entertainment.ui.ChatRender;
import com.netease.im.config.UserPreferences;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;
import com.netease.nrtc.video.gl.GlCommon;
import com.netease.thirdparty.video.NEVideoView;
import com.netease.thirdparty.video.VideoPlayer;

import java.util.ArrayList;

public class LiveNeteaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list in display order. Index 0 must hold the teacher row, because getItemViewType,
     * switchToRtmp and switchToLiving all treat position 0 as the teacher.
     */
    private ArrayList<LiveBean> mDatas = new ArrayList<>();
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static int TYPE_TEACHER= 0;
    private static int TYPE_STU= 1;
    /**
     * Display size cached on the first bind; both fields at 0 mean it has not been read yet.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    private VideoPlayer.VideoPlayerProxy proxy;
    /**
     * Chooses how onBindViewHolder divides the screen among tiles; it is set only in the
     * constructor.
     */
    private DivedeModel divedeModel;

    public LiveNeteaseAdapter(VideoPlayer.VideoPlayerProxy proxy, DivedeModel divedeModel){
        this.proxy = proxy;
        this.divedeModel = divedeModel;
    }


    /**
     * Per-tile state read by onBindViewHolder. The private fields are reachable from the enclosing
     * adapter, and equals is not overridden, so remove(LiveBean) matches by reference.
     */
    public static class LiveBean{
        private String id;//账号
        private String rtmUrl;//拉流地址url
        private boolean isTeacher;//是否是老师，第一个位置是老师，索引0
        private boolean isRtmpModel;//是否是拉流模式
        private boolean isSwitchToRtmpModel;//是否是由互动切换到拉流模式
        private boolean isLocal;//是否是自己
        private boolean isAudioMuted;//静音模式
        private int width;
        private int height;

        //老师
        public LiveBean(String id, String rtmUrl, boolean isRtmpModel){
            this.id = id;
            isTeacher = true;
            this.rtmUrl = rtmUrl;
            this.isRtmpModel = isRtmpModel;
        }

        //学生
        public LiveBean(String id){
            this.id = id;
            isTeacher = false;
        }

        //学生本地用户
        public LiveBean(String id, boolean isLocal){
            this.id = id;
            isTeacher = false;
            this.isLocal = true;
        }

    }

    /**
     * Appends at the end, then rebinds every row, because in the EQUAL_HORIZION modes each tile
     * width is the screen width divided by getItemCount. For example, existing tiles shrink from
     * 1920/2 = 960 to 1920/3 = 640 px when a third row arrives.
     */
    public void insert(LiveBean data) {
        mDatas.add(data);
        notifyItemInserted(mDatas.size() - 1);
        notifyItemRangeChanged(0, mDatas.size());
    }

    /**
     * Inserting at position 0 makes the new row the teacher tile, because the view type depends
     * only on position.
     */
    public void insert(int position, LiveBean data) {
        mDatas.add(position,data);
        notifyItemInserted(position);
        notifyItemRangeChanged(0, mDatas.size());
    }

    /**
     * indexOf compares by reference here; the full-range rebind then widens the remaining tiles.
     */
    public void remove(LiveBean data) {
        int position = mDatas.indexOf(data);
        mDatas.remove(data);
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, mDatas.size());
    }

    /**
     * position must be between 0 and size-1, otherwise ArrayList throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, mDatas.size());
    }

    /**
     * Removes only the first row whose id equals accid and does nothing if none matches. accid
     * must not be null, since equals is called on it.
     */
    public void remove(String accid){
        int removeIndex = -1;
        for(int i = 0; i < getItemCount(); i ++){
            if(accid.equals(mDatas.get(i).id)){
                removeIndex = i;
                break;
            }
        }
        if(removeIndex != -1){
            mDatas.remove(removeIndex);
            notifyItemRemoved(removeIndex);
            notifyItemRangeChanged(0, mDatas.size());
        }
    }

    /**
     * Changes the first child view directly instead of rebinding. The overlay state is not stored
     * in LiveBean, and onBindViewHolder never touches this overlay.
     */
    public void teacherMuteVedio(RecyclerView recycler, boolean isVedioMute) {
        RelativeLayout muteVedioBackground = (RelativeLayout)recycler.getChildAt(0).findViewById(R.id.muteVedioBackground);
        if(isVedioMute){
            muteVedioBackground.setVisibility(View.VISIBLE);
        }else{
            muteVedioBackground.setVisibility(View.GONE);
        }
    }

    /**
     * Resizes the teacher render to fit inside its tile while keeping the video's aspect ratio.
     */
    public void updateTeacherView(RecyclerView recycler, String accid, int width, int height) {

        int index = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (accid.equals(mDatas.get(i).id)) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            // The adapter index is used as a child index of the RecyclerView, which requires every
            // row up to that index to be attached in order.
            RelativeLayout teacherView = (RelativeLayout) recycler.getChildAt(index);
            int parentWidth = teacherView.getWidth();
            int parentHeight = teacherView.getHeight();

            AVChatVideoRender video_render_master = (AVChatVideoRender)recycler.getChildAt(index).findViewById(R.id.video_render_master);

            // If the video is relatively wider than the tile, it fills the width; otherwise it
            // fills the height. A 1080x1920 tile (0.5625) with 640x480 video (1.333) gives
            // 1080x810; a 1920x1080 tile (1.778) with the same video gives 1440x1080.
            float ratioDevice = parentWidth * 1.0f /parentHeight;
            float ratio = width *1.0f/ height;


            if(ratio >= ratioDevice) {
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) video_render_master.getLayoutParams();
                lps.width = parentWidth;
                lps.height = (int) (parentWidth / ratio);
            }else {
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) video_render_master.getLayoutParams();
                lps.width = (int) (parentHeight * ratio);
                lps.height = parentHeight;
            }

            // The layout params are edited in place, so this requestLayout call is what makes the
            // new size take effect.
            video_render_master.requestLayout();
        }

    }

    /**
     * Uses the same id match as remove(String); accid must not be null.
     */
    public boolean contain(String accid){
        for(int i = 0; i < getItemCount(); i ++){
            if(accid.equals(mDatas.get(i).id))
                return true;
        }
        return false;
    }

    public void switchToRtmp(){
        // Requires the teacher row at index 0. Student rows are removed from the back so the
        // remaining indices stay valid. With 4 rows, lastIndex is 3 and positions 1 to 3 are
        // reported removed. Row 0 is then rebound, so it starts the pull stream.
        int lastIndex = mDatas.size() - 1;
        // isRtmpModel makes the bind play rtmUrl, and isSwitchToRtmpModel makes it first detach
        // the local AVChat render.
        mDatas.get(0).isRtmpModel = true;
        mDatas.get(0).isSwitchToRtmpModel = true;
        for(int i = lastIndex; i > 0; i--) {
            mDatas.remove(mDatas.get(i));
        }
        notifyItemRangeRemoved(1, lastIndex);
        notifyItemChanged(0);
    }

    /**
     * Returns row 0 to interactive rendering of accid's remote video. notifyDataSetChanged rebinds
     * all rows, and that bind releases the teacher holder's player.
     */
    public void switchToLiving(String accid){
        mDatas.get(0).isRtmpModel = false;
        mDatas.get(0).id = accid;
        notifyDataSetChanged();
    }

    /**
     * Stores the flag in the bean so later binds reapply it through renderStu.onMute, and also
     * updates the visible view at once. The child-index lookup needs the same attached-in-order
     * rows as updateTeacherView.
     */
    public void muteAudio(RecyclerView recycler, String accid, boolean mute){
        int index = -1;
        for(int i = 0; i < getItemCount(); i ++){
            if(accid.equals(mDatas.get(i).id)){
                index = i;
                break;
            }
        }
        if(index != -1){
            mDatas.get(index).isAudioMuted = mute;
            ChatRender chatRender = (ChatRender)recycler.getChildAt(index).findViewById(R.id.chatRender);
            chatRender.onMute(mute);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is decided by position alone and never by LiveBean.isTeacher.
        if(position == 0){
            return TYPE_TEACHER;
        }else{
            return TYPE_STU;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts use BaseViewHolder with the same player listener proxy.
        if(viewType == TYPE_TEACHER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_teacher, null);
            return new BaseViewHolder(view, proxy);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_stu, null);
            return new BaseViewHolder(view, proxy);
        }
    }

    /**
     * Returns the default display's size in pixels; onBindViewHolder calls it only until the size
     * is cached.
     */
    public Point getDisplaySize(Context context) { // 獲取螢幕尺寸
        //取得WindowManager
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        //取得螢幕大小
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        LiveBean item = mDatas.get(position);
        int viewType = getItemViewType(position);

        // The size is read once and never reset, so the cached values stay the same if the display
        // size later changes, as on rotation.
        if(mScreenWidth == 0 && mScreenHeight == 0){
            mScreenWidth = getDisplaySize(holder.itemView.getContext()).x;
            mScreenHeight = getDisplaySize(holder.itemView.getContext()).y;
        }

        if(viewType == TYPE_TEACHER) {
            //老师(老师的索引始终为0)
            if(item.isRtmpModel){
                // Set only by switchToRtmp: the local AVChat preview is detached before the player
                // takes over the tile.
                if(item.isSwitchToRtmpModel) {
                    AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
                }
                // In pull-stream mode the teacher tile takes the whole cached screen size,
                // whatever divedeModel is.
                baseViewHolder.playRtmp(holder.itemView.getContext(), item.rtmUrl);
                ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight);
                baseViewHolder.teacher_itemView.setLayoutParams(lps);
            }else{
                // In interactive mode the teacher's remote AVChat stream is attached to
                // renderTeacher. Any player left from pull-stream mode is then released, so a
                // recycled holder does not keep playing.
                AVChatManager.getInstance().setupRemoteVideoRender(item.id, baseViewHolder.renderTeacher, false, 2);
                baseViewHolder.renderTeacher.setScalingType(GlCommon.ScalingType.SCALE_ASPECT_BALANCED);
                baseViewHolder.releaseRtmp();
                // Tile sizes for a 1920x1080 screen with 3 rows: EQUAL_HORIZION gives 640x1080 and
                // QUARTER gives 960x540. EQUAL_HORIZION_THEN_QUARTER gives 960x1080 only with
                // exactly 2 rows, and 960x540 otherwise, including a single row.
                if(divedeModel == DivedeModel.EQUAL_HORIZION) {
                    RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(mScreenWidth / getItemCount(), mScreenHeight);
                    baseViewHolder.renderTeacher.setLayoutParams(lps);
                    baseViewHolder.teacher_itemView.setLayoutParams(lps);
                }else if(divedeModel == DivedeModel.QUARTER){
                    RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(mScreenWidth / 2, mScreenHeight / 2);
                    baseViewHolder.renderTeacher.setLayoutParams(lps);
                    baseViewHolder.teacher_itemView.setLayoutParams(lps);
                }else if(divedeModel == DivedeModel.EQUAL_HORIZION_THEN_QUARTER){
                    if(getItemCount() == 2) {
                        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(mScreenWidth / getItemCount(), mScreenHeight);
                        baseViewHolder.renderTeacher.setLayoutParams(lps);
                        baseViewHolder.teacher_itemView.setLayoutParams(lps);
                    }else{
                        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(mScreenWidth / 2, mScreenHeight / 2);
                        baseViewHolder.renderTeacher.setLayoutParams(lps);
                        baseViewHolder.teacher_itemView.setLayoutParams(lps);
                    }
                }
            }
        }else{
            //学生本地用户
            if (item.isLocal) {
                // The local preview is first set up with null, which detaches it, then attached to
                // this holder's render. The crop ratio and the setup result are only logged.
                int ratio = AVChatManager.getInstance().getParameter(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO);
                AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
                boolean setupResult = AVChatManager.getInstance().setupLocalVideoRender(baseViewHolder.renderStu.getRender(), true, 2);
                Log.e("setupLocalVideoRender", setupResult + "," + "ratio=" + ratio);
            } else {
                // Remote students are rendered by their account id.
                AVChatManager.getInstance().setupRemoteVideoRender(item.id, baseViewHolder.renderStu.getRender(), false, 2);
            }
            // Reapplies the mute state kept in the bean, since the holder may have been recycled
            // from another row.
            baseViewHolder.renderStu.onMute(item.isAudioMuted);
            // Student tiles follow the same size rules as the teacher tile but set only the
            // renderer's params, not the item view's.
            if(divedeModel == DivedeModel.EQUAL_HORIZION) {
                ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(mScreenWidth / getItemCount(), mScreenHeight);
                baseViewHolder.renderStu.setLayoutParams(lps);
            }else if(divedeModel == DivedeModel.QUARTER){
                ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(mScreenWidth / 2, mScreenHeight / 2);
                baseViewHolder.renderStu.setLayoutParams(lps);
            }else if(divedeModel == DivedeModel.EQUAL_HORIZION_THEN_QUARTER){
                if(getItemCount() == 2) {
                    ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(mScreenWidth / getItemCount(), mScreenHeight);
                    baseViewHolder.renderStu.setLayoutParams(lps);
                }else{
                    ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(mScreenWidth / 2, mScreenHeight / 2);
                    baseViewHolder.renderStu.setLayoutParams(lps);
                }
            }
        }


    }



    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Caches the view lookups for either layout and holds at most one VideoPlayer, created by
     * playRtmp and dropped by releaseRtmp.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout teacher_itemView;
        NEVideoView videoTeacher;
        AVChatVideoRender renderTeacher;
        ChatRender renderStu;
        RelativeLayout muteVedioBackground;
        VideoPlayer videoPlayer;

        //播放监听
        VideoPlayer.VideoPlayerProxy proxy;


        public BaseViewHolder(View itemView, VideoPlayer.VideoPlayerProxy proxy) {
            super(itemView);
            teacher_itemView = (RelativeLayout)itemView.findViewById(R.id.teacher_itemView);
            videoTeacher = (NEVideoView) itemView.findViewById(R.id.video_view_master);
            renderTeacher = (AVChatVideoRender) itemView.findViewById(R.id.video_render_master);
            renderStu = (ChatRender) itemView.findViewById(R.id.chatRender);
            muteVedioBackground = (RelativeLayout)itemView.findViewById(R.id.muteVedioBackground);
            this.proxy = proxy;
        }

        /**
         * pullUrl is used only when the player is created; while a player exists, later calls
         * reopen it with the URL it was built with.
         */
        void playRtmp(Context context, String pullUrl) {
            if (videoPlayer == null) {
                videoPlayer = new VideoPlayer(context, videoTeacher, null, pullUrl, UserPreferences.getPlayerStrategy(), proxy, 2);
            }
            renderTeacher.setVisibility(View.GONE);
            videoTeacher.setVisibility(View.VISIBLE);
            videoPlayer.openVideo();
        }

        /**
         * Resets and nulls the player so the next playRtmp builds a fresh one; when there is no
         * player, only the visibility changes.
         */
        void releaseRtmp() {
            renderTeacher.setVisibility(View.VISIBLE);
            videoTeacher.setVisibility(View.GONE);
            if (videoPlayer != null) {
                videoPlayer.resetVideo();
            }
            videoPlayer = null;
        }
    }

    /**
     * Tile layout rule, passed to the constructor and read in onBindViewHolder.
     */
    public enum DivedeModel{
        EQUAL_HORIZION, //水平均分
        QUARTER, //四等分
        EQUAL_HORIZION_THEN_QUARTER//水平方向均分两个，多于两个四等分
    }



}
