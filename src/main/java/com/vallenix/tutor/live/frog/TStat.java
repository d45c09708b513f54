/*
 * Status codes for file, image and network operations; getCode gives each constant's int. Codes 1
 * and 2 each appear twice, so compare constants, not codes.
 */
package com.vallenix.tutor.live.frog;

public final class TStat
{
	public static enum Code {
	    SUCCESS(0),
	    CANCEL(1),
	    RENAME_FILE_ERROR(2),
	    WRITE_FILE_ERROR(3),
	    CONTENT_ERROR(4),
	    TIMEOUT_ERROR(5),
	    NO_NETWORK_ERROR(6),
	    CONVERT_IMAGE_ERROR(1),
	    CONVERT_BITMAP_ERROR(2)
	    ;
	    
	    private int code;
	    

	    private Code(int code)
		{
			this.code = code;
		}

		public int getCode()
		{
			return code;
		}	    
		
	}
}
