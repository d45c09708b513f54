/*
 * Holds Android resource ids as int constants. Ids assigns fixed raw values in a static
 * initializer. The nested color, drawable, id, layout and string classes each copy same-named
 * entries from the generated R class, so their values follow R in each build.
 */
package unnamed;

public final class ResourceIds {
    /**
     * Each field is set exactly once in the static block, before any field can be read from
     * outside. Assigning these blank finals above their declarations is legal because the block
     * only writes them; reading one there would not compile.
     */
    public static final class Ids {
        static {
            assignment = 2131689473;
            assignmentv2_end = 2131689474;
            course = 2131689483;
            game = 2131689485;
            game_end = 2131689486;
            math_in_life = 2131689490;
            math_in_life_end = 2131689491;
            report_enter = 2131689493;
            score_0 = 2131689494;
            score_1 = 2131689495;
            score_2 = 2131689496;
            score_3 = 2131689497;
        }

        /**
         * A blank final set in a static block is not a compile-time constant. Callers read it at
         * run time, and it cannot serve as a switch case label.
         */
        public static final int assignment;

        public static final int assignmentv2_end;

        public static final int course;

        public static final int game;

        public static final int game_end;

        public static final int math_in_life;

        public static final int math_in_life_end;

        public static final int report_enter;

        public static final int score_0;

        public static final int score_1;

        public static final int score_2;

        public static final int score_3;
    }

    // Nested classes in the R style, for callers that name resources as in R.
    public static final class color {
        /**
         * Each field takes the same-named R.color entry, so it always equals R's value.
         */
        public static final int bg_001 = R.color.bg_001;
        public static final int bg_056 = R.color.bg_056;
        public static final int bg_060 = R.color.bg_060;
        public static final int text_002 = R.color.text_002;
        public static final int text_003 = R.color.text_003;
        public static final int text_009 = R.color.text_009;
    }
    public static final class drawable {
        /**
         * Each field takes the same-named R.drawable entry.
         */
        public static final int bg_001 = R.drawable.bg_001;
        public static final int bg_056 = R.drawable.bg_056;
        public static final int bg_064 = R.drawable.bg_064;
        public static final int mall_shape_bg_commodity_banner_indicator = R.drawable.mall_shape_bg_commodity_banner_indicator;
    }
    public static final class id {
        /**
         * View ids copied by name from R.id, used to look views up in the layouts below.
         */
        public static final int address = R.id.address;
        public static final int address_container = R.id.address_container;
        public static final int address_edit = R.id.address_edit;
        public static final int checkbox = R.id.checkbox;
        public static final int checkbox_container = R.id.checkbox_container;
        public static final int clear = R.id.clear;
        public static final int coin_count = R.id.coin_count;
        public static final int commodity_count = R.id.commodity_count;
        public static final int content_container = R.id.content_container;
        public static final int count = R.id.count;
        public static final int count_edit = R.id.count_edit;
        public static final int cover = R.id.cover;
        public static final int cover_container = R.id.cover_container;
        public static final int decrease = R.id.decrease;
        public static final int desc = R.id.desc;
        public static final int increase = R.id.increase;
        public static final int live_loading = R.id.live_loading;
        public static final int live_tip = R.id.live_tip;
        public static final int name = R.id.name;
        public static final int online_help = R.id.online_help;
        public static final int order_item = R.id.order_item;
        public static final int order_number = R.id.order_number;
        public static final int order_time = R.id.order_time;
        public static final int phone_number = R.id.phone_number;
        public static final int price_tag = R.id.price_tag;
        public static final int section_title = R.id.section_title;
        public static final int service_content = R.id.service_content;
        public static final int service_title = R.id.service_title;
        public static final int sold_count = R.id.sold_count;
        public static final int sold_out_image = R.id.sold_out_image;
        public static final int thumb = R.id.thumb;
        public static final int unavailable_tag = R.id.unavailable_tag;
        public static final int understock = R.id.understock;
        public static final int user_name = R.id.user_name;
    }
    public static final class layout {
        /**
         * Layout ids copied by name from R.layout; each name must match an R field exactly, or the
         * build fails.
         */
        public static final int mall_adapter_commodity_item = R.layout.mall_adapter_commodity_item;
        public static final int mall_adapter_commodity_order_item = R.layout.mall_adapter_commodity_order_item;
        public static final int mall_adapter_service_intro_item = R.layout.mall_adapter_service_intro_item;
        public static final int mall_view_commodity_banner = R.layout.mall_view_commodity_banner;
        public static final int mall_view_commodity_count_edit = R.layout.mall_view_commodity_count_edit;
        public static final int mall_view_commodity_section_title = R.layout.mall_view_commodity_section_title;
        public static final int mall_view_delivery_address = R.layout.mall_view_delivery_address;
        public static final int mall_view_order_info = R.layout.mall_view_order_info;
        public static final int mall_adapter_trolley_item = R.layout.mall_adapter_trolley_item;
        public static final int mall_view_unavailabel_commodity_section = R.layout.mall_view_unavailabel_commodity_section;
    }
    public static final class string {
        /**
         * Both ids are copied from R.string under the same names.
         */
        public static final int live_how_grant_record_permission = R.string.live_how_grant_record_permission;
        public static final int live_record_permission_hint = R.string.live_record_permission_hint;
    }
}
