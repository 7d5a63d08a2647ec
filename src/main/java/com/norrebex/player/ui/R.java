package com.norrebex.player.ui;

public final class R {
    public static final class string {
        public static final int N_A = 2131492864;
        public static final int TrackType_audio = 2131492865;
        public static final int TrackType_metadata = 2131492866;
        public static final int TrackType_subtitle = 2131492867;
        public static final int TrackType_timedtext = 2131492868;
        public static final int TrackType_unknown = 2131492869;
        public static final int TrackType_video = 2131492870;
        public static final int VideoView_ar_16_9_fit_parent = 2131492871;
        public static final int VideoView_ar_4_3_fit_parent = 2131492872;
        public static final int VideoView_ar_aspect_fill_parent = 2131492873;
        public static final int VideoView_ar_aspect_fit_parent = 2131492874;
        public static final int VideoView_ar_aspect_wrap_content = 2131492875;
        public static final int VideoView_ar_match_parent = 2131492876;
        public static final int VideoView_error_button = 2131492877;
        public static final int VideoView_error_text_invalid_progressive_playback = 2131492878;
        public static final int VideoView_error_text_unknown = 2131492879;
        public static final int VideoView_player_AndroidMediaPlayer = 2131492880;
        public static final int VideoView_player_IjkExoMediaPlayer = 2131492881;
        public static final int VideoView_player_IjkMediaPlayer = 2131492882;
        public static final int VideoView_player_none = 2131492883;
        public static final int VideoView_render_none = 2131492884;
        public static final int VideoView_render_surface_view = 2131492885;
        public static final int VideoView_render_texture_view = 2131492886;
        public static final int a_cache = 2131492887;
        public static final int app_name = 2131492920;
        public static final int bit_rate = 2131492921;
        public static final int close = 2131492922;
        public static final int exit = 2131492923;
        public static final int fps = 2131492924;
        public static final int load_cost = 2131492927;
        public static final int media_information = 2131492928;
        public static final int mi__selected_audio_track = 2131492929;
        public static final int mi__selected_subtitle_track = 2131492930;
        public static final int mi__selected_video_track = 2131492931;
        public static final int mi_bit_rate = 2131492932;
        public static final int mi_channels = 2131492933;
        public static final int mi_codec = 2131492934;
        public static final int mi_frame_rate = 2131492935;
        public static final int mi_language = 2131492936;
        public static final int mi_length = 2131492937;
        public static final int mi_media = 2131492938;
        public static final int mi_pixel_format = 2131492939;
        public static final int mi_player = 2131492940;
        public static final int mi_profile_level = 2131492941;
        public static final int mi_resolution = 2131492942;
        public static final int mi_sample_rate = 2131492943;
        public static final int mi_stream_fmt1 = 2131492944;
        public static final int mi_type = 2131492945;
        public static final int pref_key_enable_background_play = 2131492946;
        public static final int pref_key_enable_detached_surface_texture = 2131492947;
        public static final int pref_key_enable_no_view = 2131492948;
        public static final int pref_key_enable_surface_view = 2131492949;
        public static final int pref_key_enable_texture_view = 2131492950;
        public static final int pref_key_last_directory = 2131492951;
        public static final int pref_key_media_codec_handle_resolution_change = 2131492952;
        public static final int pref_key_pixel_format = 2131492953;
        public static final int pref_key_player = 2131492954;
        public static final int pref_key_using_android_player = 2131492955;
        public static final int pref_key_using_media_codec = 2131492956;
        public static final int pref_key_using_media_codec_auto_rotate = 2131492957;
        public static final int pref_key_using_mediadatasource = 2131492958;
        public static final int pref_key_using_opensl_es = 2131492959;
        public static final int pref_summary_enable_background_play = 2131492960;
        public static final int pref_summary_enable_detached_surface_texture = 2131492961;
        public static final int pref_summary_enable_no_view = 2131492962;
        public static final int pref_summary_enable_surface_view = 2131492963;
        public static final int pref_summary_enable_texture_view = 2131492964;
        public static final int pref_summary_media_codec_handle_resolution_change = 2131492965;
        public static final int pref_summary_using_android_player = 2131492966;
        public static final int pref_summary_using_media_codec = 2131492967;
        public static final int pref_summary_using_media_codec_auto_rotate = 2131492968;
        public static final int pref_summary_using_mediadatasource = 2131492969;
        public static final int pref_summary_using_opensl_es = 2131492970;
        public static final int pref_title_enable_background_play = 2131492971;
        public static final int pref_title_enable_detached_surface_texture = 2131492972;
        public static final int pref_title_enable_no_view = 2131492973;
        public static final int pref_title_enable_surface_view = 2131492974;
        public static final int pref_title_enable_texture_view = 2131492975;
        public static final int pref_title_general = 2131492976;
        public static final int pref_title_ijkplayer_audio = 2131492977;
        public static final int pref_title_ijkplayer_video = 2131492978;
        public static final int pref_title_media_codec_handle_resolution_change = 2131492979;
        public static final int pref_title_misc = 2131492980;
        public static final int pref_title_pixel_format = 2131492981;
        public static final int pref_title_player = 2131492982;
        public static final int pref_title_render_view = 2131492983;
        public static final int pref_title_using_android_player = 2131492984;
        public static final int pref_title_using_media_codec = 2131492985;
        public static final int pref_title_using_media_codec_auto_rotate = 2131492986;
        public static final int pref_title_using_mediadatasource = 2131492987;
        public static final int pref_title_using_opensl_es = 2131492988;
        public static final int recent = 2131492989;
        public static final int sample = 2131492990;
        public static final int seek_cost = 2131492992;
        public static final int seek_load_cost = 2131492993;
        public static final int settings = 2131492994;
        public static final int show_info = 2131492995;
        public static final int tcp_speed = 2131492997;
        public static final int toggle_player = 2131492998;
        public static final int toggle_ratio = 2131492999;
        public static final int toggle_render = 2131493000;
        public static final int tracks = 2131493001;
        public static final int v_cache = 2131493004;
        public static final int vdec = 2131493005;
    }

    public static final class layout {
        public static final int activity_player = 2131361818;
        public static final int media_controller = 2131361819;
        public static final int table_media_info = 2131361848;
        public static final int table_media_info_row1 = 2131361849;
        public static final int table_media_info_row2 = 2131361850;
        public static final int table_media_info_section = 2131361851;
    }

    public static final class id {
        public static final int bottom_fullscreen = 2131230748;
        public static final int bottom_pause = 2131230749;
        public static final int bottom_seekbar = 2131230750;
        public static final int bottom_time = 2131230751;
        public static final int bottom_time_current = 2131230752;
        public static final int drawer_layout = 2131230769;
        
        public static final int hud_view = 2131230781;
        public static final int image_center_bg = 2131230787;
        
        public static final int layout_bottom = 2131230791;
        public static final int layout_center = 2131230792;
        public static final int layout_top = 2131230793;
        
       
        public static final int progress_center = 2131230811;
        public static final int name = 2131230803;
        public static final int right_drawer = 2131230816;
       
        public static final int table = 2131230850;
        public static final int toast_text_view = 2131230858;
        public static final int toolbar = 2131230859;
        public static final int top_back = 2131230862;
        public static final int top_title = 2131230863;
        public static final int value = 2131230866;
        public static final int video_view = 2131230867;
    }

    public static final class drawable {
        public static final int ic_media_fullscreen_shrink = 2131165267;
        public static final int ic_media_fullscreen_stretch = 2131165268;
        public static final int ic_media_pause = 2131165269;
        public static final int ic_media_play = 2131165270;
        public static final int layer_progress = 2131165271;
        public static final int media_back = 2131165272;
        public static final int video_bright_bg = 2131165286;
        public static final int video_shadow_bottom = 2131165287;
        public static final int video_shadow_top = 2131165288;
        public static final int video_volume_bg = 2131165289;
    }

    public static final class color {
        public static final int black_overlay = 2131034142;
        public static final int ijk_color_blue_100 = 2131034159;
        public static final int ijk_color_blue_200 = 2131034160;
        public static final int ijk_color_blue_300 = 2131034161;
        public static final int ijk_color_blue_400 = 2131034162;
        public static final int ijk_color_blue_50 = 2131034163;
        public static final int ijk_color_blue_500 = 2131034164;
        public static final int ijk_color_blue_600 = 2131034165;
        public static final int ijk_color_blue_700 = 2131034166;
        public static final int ijk_color_blue_800 = 2131034167;
        public static final int ijk_color_blue_900 = 2131034168;
        public static final int ijk_color_blue_main = 2131034169;
        public static final int ijk_transparent_dark = 2131034170;
    }

    public static final class array {
        public static final int pref_entries_pixel_format = 2130837504;
        public static final int pref_entries_player = 2130837505;
        public static final int pref_entry_summaries_pixel_format = 2130837506;
        public static final int pref_entry_summaries_player = 2130837507;
        public static final int pref_entry_values_pixel_format = 2130837508;
        public static final int pref_entry_values_player = 2130837509;
    }

}
