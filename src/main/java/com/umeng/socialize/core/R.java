package com.umeng.socialize.core;

public final class R {
	public final static class id {
		public final static int umeng_back = 2131364221;
		public final static int umeng_del = 2131364222;
		public final static int umeng_image_edge = 2131364223;
		public final static int umeng_share_btn = 2131364224;
		public final static int umeng_share_icon = 2131364225;
		public final static int umeng_socialize_follow = 2131364226;
		public final static int umeng_socialize_follow_check = 2131364227;
		public final static int umeng_socialize_share_bottom_area = 2131364228;
		public final static int umeng_socialize_share_edittext = 2131364229;
		public final static int umeng_socialize_share_titlebar = 2131364230;
		public final static int umeng_socialize_share_word_num = 2131364231;
		public final static int umeng_socialize_titlebar = 2131364232;
		public final static int umeng_title = 2131364233;
		public final static int umeng_web_title = 2131364234;
		public final static int webView = 2131364389;
		public final static int socialize_image_view = 2131363651;
		public final static int progress_bar_parent = 2131363413;
		public final static int root = 2131363543;
		public final static int socialize_text_view = 2131363652;

		private id() {
		}
	}

	public final static class drawable {
		public final static int umeng_socialize_back_icon = 2131231680;
		public final static int umeng_socialize_btn_bg = 2131231681;
		public final static int umeng_socialize_copy = 2131231682;
		public final static int umeng_socialize_copyurl = 2131231683;
		public final static int umeng_socialize_delete = 2131231684;
		public final static int umeng_socialize_edit_bg = 2131231685;
		public final static int umeng_socialize_menu_default = 2131231687;
		public final static int umeng_socialize_more = 2131231688;
		public final static int umeng_socialize_share_music = 2131231689;
		public final static int umeng_socialize_share_video = 2131231690;
		public final static int umeng_socialize_share_web = 2131231691;
	
		private drawable() {
		}
	}

	public final static class layout {
		public final static int socialize_share_menu_item = 2131558820;
		public final static int umeng_socialize_oauth_dialog = 2131558849;
		public final static int umeng_socialize_share = 2131558850;

		private layout() {
		}
	}

	public final static class string {
		public final static int umeng_socialize_sharetodouban = 2131886430;
		public final static int umeng_socialize_sharetolinkin = 2131886431;
		public final static int umeng_socialize_sharetorenren = 2131886432;
		public final static int umeng_socialize_sharetosina = 2131886433;
		public final static int umeng_socialize_sharetotencent = 2131886434;
		public final static int umeng_socialize_sharetotwitter = 2131886435;

		private string() {
		}
	}

	public final static class style {
		public final static int Theme_UMDefault = 2131952150;
		public final static int umeng_socialize_popup_dialog = 2131952438;

		private style() {
		}
	}

	private R() {
	}
}
