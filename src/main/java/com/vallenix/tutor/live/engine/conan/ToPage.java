package com.vallenix.tutor.live.engine.conan;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.conan.widget.WidgetConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/*
{
	"widgetConfig": {
		"page": 0,
		"elements": "default",
		"features": [

		],
		"features_priority": -1,
		"screen": {
			"ppi": "full",
			"ppt": "normal"
		},
		"backgroundColor": "0",
		"backgroundImage": "0",
		"showAccessories": 0
	}
}
* */
public class ToPage extends BaseData {

    public int pageId;
    public int sectionType;

    public JsonObject widgetConfig;

    /**
     * 构建widget config
     */
    public void toConfig(WidgetConfig config, int cid) {
        // Replaces any earlier widgetConfig with a freshly parsed tree. The data must be a JSON
        // object, because getAsJsonObject throws on an array or primitive.
        widgetConfig = new Gson().fromJson(config.getData(), JsonElement.class).getAsJsonObject();
    }
}
