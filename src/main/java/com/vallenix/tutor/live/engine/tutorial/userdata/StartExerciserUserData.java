/*
 * Marks a start-exercise event with no payload: parse reads nothing from the stream and returns
 * this, and serialize writes nothing and reports a size of 0.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StartExerciserUserData implements IUserData {
    
    @Override
    public IUserData parse(InputStream in) throws IOException {
        return this;
    }
    
    @Override
    public int serialize(OutputStream out) throws IOException {
        int size = 0;
        return size;
    }

	@Override
	public int getType() {
		return 13;
	}
}
