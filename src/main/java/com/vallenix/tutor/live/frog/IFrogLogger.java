/*
 * Declares a logging interface for analytics events in which every method returns an IFrogLogger,
 * so module, click, exposure and extra-value calls can be chained; implementations must also be
 * Serializable.
 */
package com.vallenix.tutor.live.frog;

import java.io.Serializable;

import unnamed.FrogEventBuilder;

public interface IFrogLogger extends FrogEventBuilder, Serializable
{
    /**
     * 标识模块，用frog被筛选不需要打曝光点后,需要用此方法定义模块名.
     * */
    IFrogLogger log(String model);

    /**
     * 点击动作，如果还需要打曝光点，用logEvent(name)
     * @see IFrogLogger#logEvent(String...)
     * */
    IFrogLogger logClick(String... events);

    /**
     * 打上曝光点
     * @param events 事件名，可以有多级路径，最后一级为事件名，其他为路径名
     * */
    IFrogLogger logEvent(String... events);

    IFrogLogger extra(String name, Object value);
}
