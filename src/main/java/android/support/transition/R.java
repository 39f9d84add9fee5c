package android.support.transition;

public final class R {
    public static final class id {
        public static final int action_container = 0x7f090018;
        public static final int action_divider = 0x7f090021;
        public static final int action_image = 0x7f090026;
        public static final int action_text = 0x7f090035;
        public static final int actions = 0x7f090037;
        public static final int async = 0x7f090042;
        public static final int blocking = 0x7f090048;
        public static final int chronometer = 0x7f09009e;
        public static final int forever = 0x7f0900fc;
        public static final int ghost_view = 0x7f090105;
        public static final int icon = 0x7f09010d;
        public static final int icon_group = 0x7f09010e;
        public static final int info = 0x7f090114;
        public static final int italic = 0x7f090115;
        public static final int line1 = 0x7f0901be;
        public static final int line3 = 0x7f0901bf;
        public static final int normal = 0x7f090217;
        public static final int notification_background = 0x7f090219;
        public static final int notification_main_column = 0x7f09021a;
        public static final int notification_main_column_container = 0x7f09021b;
        public static final int parent_matrix = 0x7f090226;
        public static final int right_icon = 0x7f09027f;
        public static final int right_side = 0x7f090280;
        public static final int save_image_matrix = 0x7f09028c;
        public static final int save_non_transition_alpha = 0x7f09028d;
        public static final int save_scale_type = 0x7f09028e;
        public static final int tag_transition_group = 0x7f0902d4;
        public static final int text = 0x7f0902d5;
        public static final int text2 = 0x7f0902d6;
        public static final int time = 0x7f0902fa;
        public static final int title = 0x7f0902fc;
        public static final int transition_current_scene = 0x7f09030e;
        public static final int transition_layout_save = 0x7f09030f;
        public static final int transition_position = 0x7f090310;
        public static final int transition_scene_layoutid_cache = 0x7f090311;
        public static final int transition_transform = 0x7f090312;
    }
}
