package rs.zaldevex.scrumtimeplanningpoker;

public final class R {
    public static final class array {
        public static final int colorName=0x7f0a0000;
        public static final int deckTypeValues=0x7f0a0001;
        public static final int deckTypes=0x7f0a0002;
        public static final int deckTypesDescription=0x7f0a0003;
        public static final int deck_image=0x7f0a0004;
        public static final int deck_image_values=0x7f0a0005;
        public static final int maxCard_fibonacci=0x7f0a0006;
        public static final int maxCard_planningPoker=0x7f0a0007;
        public static final int maxCard_sequential=0x7f0a0008;
        public static final int sensorSensitivity=0x7f0a0009;
        public static final int sensorSensitivityStrings=0x7f0a000a;
    }
    public static final class animator {
        public static final int card_flip_left_in=0x7f050000;
        public static final int card_flip_left_out=0x7f050001;
        public static final int card_flip_right_in=0x7f050002;
        public static final int card_flip_right_out=0x7f050003;
        public static final int card_tap_left_flip_in=0x7f050004;
        public static final int card_tap_left_flip_out=0x7f050005;
        public static final int card_tap_right_flip_in=0x7f050006;
        public static final int card_tap_right_flip_out=0x7f050007;
        public static final int deck_flip_left_in=0x7f050008;
        public static final int deck_flip_left_out=0x7f050009;
        public static final int deck_flip_right_in=0x7f05000a;
        public static final int deck_flip_right_out=0x7f05000b;
    }
    public static final class anim {
        public static final int vanish=0x7f040000;
    }
    public static final class attr {
        public static final int min=0x7f010000;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f0b0000;
        public static final int ga_reportUncaughtExceptions=0x7f0b0001;
    }
    public static final class color {
        public static final int listPreference_itemSelected=0x7f0c0000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int about_bg=0x7f020000;
        public static final int about_button=0x7f020001;
        public static final int artwork=0x7f020002;
        public static final int bg=0x7f020003;
        public static final int blue_card_back=0x7f020004;
        public static final int blue_card_front=0x7f020005;
        public static final int blue_card_front_small=0x7f020006;
        public static final int coffe_shape=0x7f020007;
        public static final int coffe_shape_small=0x7f020008;
        public static final int endava_logo=0x7f020009;
        public static final int gray_card_back=0x7f02000a;
        public static final int gray_card_front=0x7f02000b;
        public static final int gray_card_front_small=0x7f02000c;
        public static final int icon_app=0x7f02000d;
        public static final int icon_settings=0x7f02000e;
        public static final int icon_timer=0x7f02000f;
        public static final int light_orange_card_back=0x7f020010;
        public static final int light_orange_card_front=0x7f020011;
        public static final int light_orange_card_front_small=0x7f020012;
        public static final int list_preference_button=0x7f020013;
        public static final int orange_red_card_back=0x7f020014;
        public static final int orange_red_card_front=0x7f020015;
        public static final int orange_red_card_front_small=0x7f020016;
        public static final int order_custom_deck_button_active=0x7f020017;
        public static final int order_custom_deck_button_default=0x7f020018;
        public static final int red_card_back=0x7f020019;
        public static final int red_card_front=0x7f02001a;
        public static final int red_card_front_small=0x7f02001b;
        public static final int scrum_time_logo=0x7f02001c;
        public static final int splash_screen=0x7f02001d;
        public static final int teal_card_back=0x7f02001e;
        public static final int teal_card_front=0x7f02001f;
        public static final int teal_card_front_small=0x7f020020;
    }
    public static final class id {
        public static final int about_copyrightText=0x7f100002;
        public static final int about_endava=0x7f100000;
        public static final int about_learnMore=0x7f100001;
        public static final int action_settings=0x7f100014;
        public static final int button=0x7f10000e;
        public static final int cardPicture_imageView=0x7f100006;
        public static final int card_hidden_imageView=0x7f100004;
        public static final int card_imageView=0x7f100005;
        public static final int deckSelector_checkBox=0x7f10000b;
        public static final int deckSelector_description=0x7f10000a;
        public static final int deckSelector_name=0x7f100009;
        public static final int deck_view_table=0x7f10000c;
        public static final int fragment_container=0x7f100003;
        public static final int list=0x7f10000d;
        public static final int number_picker=0x7f100010;
        public static final int selected_card_textView=0x7f100007;
        public static final int seqitem=0x7f100008;
        public static final int text_dialog_message=0x7f10000f;
        public static final int timer_background=0x7f100011;
        public static final int timer_button=0x7f100013;
        public static final int timer_textView=0x7f100012;
    }
    public static final class integer {
        public static final int card_flip_time_full=0x7f0d0000;
        public static final int card_flip_time_half=0x7f0d0001;
        public static final int card_flip_time_quart=0x7f0d0002;
        public static final int card_flip_time_three_quarters=0x7f0d0003;
    }
    public static final class layout {
        public static final int about_fragment=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_splash_screen=0x7f030002;
        public static final int card_hidden_fragment=0x7f030003;
        public static final int card_shown_fragment=0x7f030004;
        public static final int custom_deck_item=0x7f030005;
        public static final int custom_preference_category_layout=0x7f030006;
        public static final int custom_preference_layout=0x7f030007;
        public static final int deck_selector=0x7f030008;
        public static final int deck_view_fragment=0x7f030009;
        public static final int fragment_custom_deck_preference=0x7f03000a;
        public static final int number_picker_dialog=0x7f03000b;
        public static final int timer_fragment=0x7f03000c;
    }
    public static final class menu {
        public static final int main=0x7f0f0000;
        public static final int splash_screen=0x7f0f0001;
    }
    public static final class raw {
        public static final int boxing_bell=0x7f070000;
        public static final int ding_sound=0x7f070001;
        public static final int flipcard=0x7f070002;
        public static final int whoosh=0x7f070003;
    }
    public static final class string {
        public static final int about=0x7f0e0000;
        public static final int about_brandedDeckMessage=0x7f0e0001;
        public static final int about_copyrightText=0x7f0e0002;
        public static final int about_endavaDescription=0x7f0e0003;
        public static final int about_learnMore=0x7f0e0004;
        public static final int action_settings=0x7f0e0005;
        public static final int add=0x7f0e0006;
        public static final int add_message=0x7f0e0007;
        public static final int app_name=0x7f0e0008;
        public static final int autoHide=0x7f0e0009;
        public static final int cancel=0x7f0e000a;
        public static final int cardImage=0x7f0e000b;
        public static final int cardSelectedSound=0x7f0e000c;
        public static final int deckColor=0x7f0e000d;
        public static final int deckImage=0x7f0e000e;
        public static final int deckSettings=0x7f0e000f;
        public static final int deckType=0x7f0e0010;
        public static final int durationTimer=0x7f0e0011;
        public static final int exit=0x7f0e0012;
        public static final int ga_trackingId=0x7f0e0013;
        public static final int generalSettings=0x7f0e0014;
        public static final int hello_blank_fragment=0x7f0e0015;
        public static final int iWantMyOwnDeck=0x7f0e0016;
        public static final int keepScreenOn=0x7f0e0017;
        public static final int maxCard=0x7f0e0018;
        public static final int no=0x7f0e0019;
        public static final int pauseOnTap=0x7f0e001a;
        public static final int plus=0x7f0e001b;
        public static final int rate=0x7f0e001c;
        public static final int remove=0x7f0e001d;
        public static final int remove_message=0x7f0e001e;
        public static final int restart=0x7f0e001f;
        public static final int resume=0x7f0e0020;
        public static final int sensorSensitivity=0x7f0e0021;
        public static final int shakeToReveal=0x7f0e0022;
        public static final int share=0x7f0e0023;
        public static final int shareSubject=0x7f0e0024;
        public static final int shareText=0x7f0e0025;
        public static final int soundEnable=0x7f0e0026;
        public static final int stop=0x7f0e0027;
        public static final int test_string=0x7f0e0028;
        public static final int timerPaused=0x7f0e0029;
        public static final int timerSettings=0x7f0e002a;
        public static final int timer_title=0x7f0e002b;
        public static final int title_activity_show_card=0x7f0e002c;
        public static final int title_activity_splash_screen=0x7f0e002d;
        public static final int vibrateEnable=0x7f0e002e;
        public static final int yes=0x7f0e002f;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class xml {
        public static final int preferences=0x7f060000;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a NumberPickerDialogPreference:
         * android:max and min.
         */
        public static final int[] NumberPickerDialogPreference = {
            0x01010136, 0x7f010000
        };
        /**
         * Offset of the android:max attribute in {@link #NumberPickerDialogPreference}.
         */
        public static final int NumberPickerDialogPreference_android_max = 0;
        /**
         * Offset of the min attribute in {@link #NumberPickerDialogPreference}.
         */
        public static final int NumberPickerDialogPreference_min = 1;
    };
}
