package com.garvilia.fuel_it_eth;

public final class R {
	private R() {}
	public static final class drawable {
		private drawable() {}

		public static int assets_bar_0 = 0x7f070055;
		public static int assets_bar_19_alt = 0x7f070056;
		public static int assets_connect = 0x7f070057;
		public static int assets_disconnect = 0x7f070058;
		public static int assets_fuel_it_logo = 0x7f070059;
		public static int assets_pg1_gauge = 0x7f07005a;
		public static int assets_pg2_ethanolcontent = 0x7f07005b;
		public static int assets_pg2_fueltempgauge = 0x7f07005c;
		public static int assets_pg3_contentgraph_trimmed = 0x7f07005d;
		public static int assets_pg3_gauge = 0x7f07005e;
		public static int assets_triangleslider = 0x7f07005f;
		public static int ic_launcher_background = 0x7f070079;
		public static int node_modules_reactnativepaper_src_assets_backchevron = 0x7f07009f;
		public static int node_modules_reactnavigation_elements_src_assets_backicon = 0x7f0700a0;
		public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 0x7f0700a1;
	}

	public static final class integer {
		private integer() {}

		public static int react_native_dev_server_port = 0x7f090033;
	}

	public static final class mipmap {
		private mipmap() {}

		public static int ic_launcher = 0x7f0c0000;
		public static int ic_launcher_foreground = 0x7f0c0001;
		public static int ic_launcher_round = 0x7f0c0002;
	}

	public static final class raw {
		private raw() {}

		public static int ethr31x0421221819 = 0x7f0e0000;
		public static int ethr31x0914231511 = 0x7f0e0001;
		public static int ethr31x1013231251 = 0x7f0e0002;
		public static int ethr31x1113231740 = 0x7f0e0003;
	}

	public static final class string {
		private string() {}

		public static int app_name = 0x7f0f001d;
	}

	public static final class style {
		private style() {}

		public static int AppTheme = 0x7f10000a;
	}
}
