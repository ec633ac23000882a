/*
 * Writes an ActionScript ByteArray to a file path, both passed in from AIR, and returns Boolean
 * true on success or null otherwise. call opens the path, copies the bytes out with getByteArray
 * and closes the stream in a finally block. Any exception is sent back as a status event whose
 * code is the exception message and whose level is TAG.
 */
package com.mirezo.fun;

import android.util.Log;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class ToolWriteFile implements FREFunction {
    public static final String TAG="ToolWriteFile";
    private FREContext _context;

    public FREObject call(FREContext context, FREObject[] args) {
        _context=context;
        FREObject result=null;
        // At least three arguments are required, although only the first two are read.
        if (args != null && args.length >=3) {
            try {
                String fileURL = args[0].getAsString();
                FileOutputStream fos = new FileOutputStream(fileURL);
                try {
                    byte[] out = getByteArray((FREByteArray) args[1]);
                    fos.write(out);
                } finally {
                    fos.close();
                }
                result = FREObject.newObject(true);

            } catch (Exception e) {
                _context.dispatchStatusEventAsync(e.getMessage(), TAG);
            }
        } else {
            // With too few arguments, a fixed message is logged and dispatched, and null is
            // returned.
            Log.e(TAG,"\ufffd\ufffd\ufffd\ufffd\ufffd\u1e69\ufffd\ufffd\ufffd\ufffd");
            _context.dispatchStatusEventAsync("\ufffd\ufffd\ufffd\ufffd\ufffd\u1e69\ufffd\ufffd\ufffd\ufffd", TAG);
        }
        return result;
    }

    /**
     * 功能描述:将ANE中的 ByteArray 字节数组 返回 byte数组
     */
    public byte[] getByteArray(FREByteArray bytes) throws IllegalStateException, FREInvalidObjectException, FREWrongThreadException{
        //每次都要先声明一段内存区域
        bytes.acquire();
        //取数据放到内存区域
        ByteBuffer buffer = bytes.getBytes();
        //根据byte buffer 的长度创建一个byte数组
        byte[] data = new byte[(int) bytes.getLength()];
        //buffer 转换byte
        buffer.get(data);
        //释放内存
        bytes.release();
        // The copy stays valid after release, unlike the buffer, which can be used only while the
        // ByteArray is acquired.
        return data;
    }
}
