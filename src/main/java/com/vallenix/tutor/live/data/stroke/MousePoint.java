/*
 * Holds one mouse or pen point from a widget state: its status (0 hidden, 1 normal, 2 pressed),
 * its x and y position, and a mode that the sample JSON omits, so mode stays 0 (MODE_NORMAL) when
 * it is absent.
 */
package com.vallenix.tutor.live.data.stroke;

import com.vallenix.engine.common.helper.GsonHelper;
import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.conan.widget.WidgetState;

/*
{
    "status": 2,
    "x": 548,
    "y": 193
}
*/
public class MousePoint extends BaseData {

    // 0: 消失，普通状态，按下
    public int status;

    // 坐标
    public float x;
    public float y;

    public static final int STATUS_DISSMISS = 0;
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_PRESS = 2;

    // 0：普通、其他：画笔
    public int mode;


    // 0：无，非0：画笔
    public static final int MODE_NORMAL = 0;
    public static final int MODE_STROKE = 1;



    /**
     * Gson maps the widget's JSON data onto these fields by name.
     */
    public static MousePoint parse(WidgetState ws) {
        return GsonHelper.fromJson(ws.getData(), MousePoint.class);
    }

}
