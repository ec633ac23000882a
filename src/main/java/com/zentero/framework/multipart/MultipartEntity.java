/*
 * Builds a multipart/form-data HTTP request body for upload with progress reporting. Text and
 * stream parts are serialized into an in-memory buffer as they are added. File parts keep only a
 * prebuilt header and the File, whose bytes are read at write time. writeTo sends the buffer, then
 * each file part in the order added, then the closing boundary, and reports cumulative bytes to
 * the listener. Buffered parts always come before file parts, whatever the order of the add calls.
 */
package com.zentero.framework.multipart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import com.zentero.framework.Logger;

/**
 * Each writeTo rebuilds the body from the kept buffer and files, which is why isRepeatable can
 * report true.
 */
class MultipartEntity implements HttpEntity {

    /** 日志打印标志 */
    private static final String LOG_TAG = "HttpMultipartEntity";

    /** 默认的MIME类型 */
    static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

    /** 回车换行 */
    private static final byte[] CRLF = "\r\n".getBytes();

    /** 传输数据header组装 */
    private static final byte[] TRANSFER_ENCODING_HEADER = "Content-Transfer-Encoding: 8bit\r\n"
            .getBytes();

    /** 上传数据流 */
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    /** 文件上传参数列表 */
    private List fileParts = new ArrayList();

    /** 当前已上传字节数 */
    private long uploadedBytes;

    /** 上传总字节数 */
    private long totalBytes;

    /** 上传进度监听器 */
    private ProgressListener progressListener;

    /** 多块数据之间的边界标识 */
    private String boundary;

    /** 分界线byte数组 */
    private byte[] boundaryLine;

    /** 结束边界byte数组 */
    private byte[] closingBoundary;

    /**
     * 创建新实例。
     * 
     * @param progressListener
     *            进度监听器
     */
    MultipartEntity(ProgressListener progressListener) {
        // A random UUID gives a boundary unlikely to occur in any part's bytes; the opening and
        // closing lines are built once and reused for every part.
        boundary = UUID.randomUUID().toString();
        boundaryLine = ("--" + boundary + "\r\n").getBytes();
        closingBoundary = ("--" + boundary + "--\r\n").getBytes();
        this.progressListener = progressListener;
    }

    /**
     * 发送数据进度<br>
     * 
     * @param len
     *            已上传长度
     */
    private void updateProgress(int len) {
        // uploadedBytes accumulates across one writeTo and is reset at its start; when totalBytes
        // is -1 the listener receives an unknown total.
        uploadedBytes += len;
        if (progressListener != null) {
            progressListener.sendRequestProgressMessage(uploadedBytes, totalBytes);
        }
    }

    /**
     * 组装Content-Type<br>
     * 
     * @param contentType
     *            上传文件类型描述
     * @return byte[] 组装后的Content-Type
     */
    private byte[] buildContentTypeHeader(String contentType) {
        return ("Content-Type: " + contentType + "\r\n").getBytes();
    }

    /**
     * 组装Content-Disposition<br>
     * 
     * @param name
     *            需要组装Content-Disposition的参数名称
     * @return byte[] 组装后的Content-Disposition
     */
    private byte[] buildDispositionHeader(String name) {
        return ("Content-Disposition: form-data; name=\"" + name + "\"\r\n").getBytes();
    }

    /**
     * 组装文件参数的Content-Disposition<br>
     * 
     * @param name
     *            文件参数在表单中的名称
     * @param filename
     *            上传的文件名称
     * @return byte[] 组装后的Content-Disposition
     */
    private byte[] buildFileDispositionHeader(String name, String filename) {
        return ("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + filename
                + "\"\r\n").getBytes();
    }

    /**
     * 
     * 添加文件参数<br>
     * 
     * @param name
     *            添加的文件参数在表单中的名称
     * @param f
     *            待上传的文件
     * @param filename
     *            文件名称
     * @param contentType
     *            文件类型
     */
    void addFile(String name, File f, String filename, String contentType) {
        // Only records the file: its length is read in getContentLength and its bytes in writeTo,
        // so the file must exist and stay unchanged until the upload finishes.
        fileParts.add(new FileParam(name, f, filename, contentType));
    }

    /**
     * 
     * 添加键值对参数<br>
     * 
     * @param name
     *            键值对参数名称
     * @param value
     *            键值对参数值
     */
    void addParam(String name, String value) {
        // Values are encoded as UTF-8, matching the charset declared in the part's Content-Type.
        addTextPart(name, value, "text/plain; charset=UTF-8");
    }

    /**
     * 添加流参数<br>
     * 
     * @param name
     *            流参数名称
     * @param fname
     *            流文件名称
     * @param in
     *            待存入的流
     * @param contentType
     *            流类型
     */
    void addStream(String name, String fname, InputStream in, String contentType) {
        // The whole stream is copied into memory here, so its length counts toward buffer.size()
        // and getContentLength without reading it again. The stream is closed afterwards, also when
        // the copy fails.
        try {
            // 数据以 "--"和相同的boundary标志开始
            buffer.write(boundaryLine);
            // 组装数据的Content-Disposition和Content-Type
            buffer.write(buildFileDispositionHeader(name, fname));
            buffer.write(buildContentTypeHeader(contentType));
            // 组装编码内容
            buffer.write(TRANSFER_ENCODING_HEADER);
            // The blank CRLF ends the part headers, and the part's data starts right after it.
            buffer.write(CRLF);
            byte[] tmp = new byte[4096];
            int l = 0;
            while ((l = in.read(tmp)) != -1) {
                buffer.write(tmp, 0, l);
            }
            // This CRLF separates the data from the next boundary line; it belongs to the body,
            // not to the data.
            buffer.write(CRLF);
            buffer.flush();
        } catch (IOException e) {
            // The IOException is rethrown unchanged though undeclared, so callers see the original
            // exception type.
            throw sneakyThrow(e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                Logger.d(LOG_TAG, "Cannot close input stream", e);
            }
        }
    }

    /**
     * 添加普通字符串<br>
     * 
     * @param name
     *            普通字符串参数的名称
     * @param value
     *            普通字符串
     * @param mimeType
     *            字符串编码方式
     */
    void addTextPart(String name, String value,
                                         String mimeType) {
        // Unlike addStream, this part carries no transfer-encoding header, and a write failure is
        // only logged, leaving the buffer as far as it got.
        try {
            // 数据以 "--"和相同的boundary标志开始
            buffer.write(boundaryLine);
            // 组装数据的Content-Disposition和Content-Type
            buffer.write(buildDispositionHeader(name));
            buffer.write(buildContentTypeHeader(mimeType));
            buffer.write(CRLF);
            // For name a and value b the part reads: boundary line, Content-Disposition with
            // name="a", Content-Type line, blank line, the bytes of b, CRLF.
            buffer.write(value.getBytes("UTF-8"));
            buffer.write(CRLF);
        } catch (IOException e) {
            Logger.e(LOG_TAG, "addParam to RequestParamBufferStream exception", e);
        }
    }

    public void consumeContent() {

    }

    /**
     * Serializes the entire body into memory through writeTo, so progress callbacks fire here too
     * and memory use equals the full body size including files.
     */
    public InputStream getContent() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeTo(body);
        return new ByteArrayInputStream(body.toByteArray());
    }

    public Header getContentEncoding() {
        return null;
    }

    /**
     * Example: a 100-byte buffer plus one file part with 1000 data bytes and a 150-byte header
     * gives 100 + 1000 + 2 + 150 = 1252. Adding closingBoundary's 42 bytes (two dashes, the
     * 36-character UUID, two dashes, CRLF) gives 1294.
     */
    public long getContentLength() {
        long ret = getBufferedContentLength();
        if (ret < 0) {
            return -1L;
        } else {
            ret += closingBoundary.length;
        }
        return ret;
    }

    /**
     * 获取已组装完数据的长度<br>
     * 
     * @return long 已组装完数据的长度
     */
    private long getBufferedContentLength() {
        // Text and stream parts are already serialized, so they count as the buffer size; each
        // file part adds its data length, CRLF and header.
        long total = buffer.size();
        for (Iterator it = fileParts.iterator(); it.hasNext();) {
            FileParam fp = (FileParam) it.next();
            long len = fp.getLength();
            // One negative length makes the whole total unknown, and getContentLength then reports
            // -1.
            if (len < 0) {
                Logger.e(LOG_TAG, "get FileParam length failed.");
                return -1L;
            }
            total += len;
        }
        return total;
    }

    public Header getContentType() {
        // The boundary named here must be the same UUID used in boundaryLine, or a server cannot
        // split the parts.
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    public boolean isChunked() {
        return false;
    }

    public boolean isRepeatable() {
        return true;
    }

    public boolean isStreaming() {
        return false;
    }

    public void writeTo(OutputStream out) {
        try {
            // Resetting here lets a repeated writeTo report progress from zero again.
            uploadedBytes = 0;
            // -1 passes through unchanged when the length is unknown.
            totalBytes = getContentLength();
            // The whole buffer counts as a single progress step once it is written.
            buffer.writeTo(out);
            updateProgress(buffer.size());
            for (Iterator it = fileParts.iterator(); it.hasNext();) {
                FileParam filePart = (FileParam) it.next();
                filePart.writeTo(out);
            }
            out.write(closingBoundary);
            updateProgress(closingBoundary.length);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /** 将受检异常原样抛出，不在方法签名中声明 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the checked exception is thrown unchanged at runtime; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * 上传文件参数
     * 
     */
    private class FileParam {

        /** FileParam组装后的Header */
        private byte[] header;

        /** FileParam参数对应的文件 */
        private File file;

        /**
         * 构造函数<br>
         * 
         * @param name
         *            文件参数在表单中的名称
         * @param f
         *            待上传的文件
         * @param filename
         *            上传的文件名称
         * @param contentType
         *            文件类型
         */
        public FileParam(String name, File f, String filename, String contentType) {
            // The header is built once at add time, so getLength and writeTo use identical bytes.
            header = buildHeader(name, filename, contentType);
            file = f;
        }

        /**
         * 组装文件参数
         * 
         * @param name
         *            文件参数在表单中的名称
         * @param filename
         *            上传的文件名称
         * @param contentType
         *            文件类型
         * @return byte[] 组装后的文件参数信息
         */
        private byte[] buildHeader(String name, String filename, String contentType) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                // 数据以 "--"和相同的boundary标志开始
                out.write(boundaryLine);
                // 组装数据的Content-Disposition和Content-Type
                out.write(buildFileDispositionHeader(name, filename));
                out.write(buildContentTypeHeader(contentType));
                // 组装编码内容
                out.write(TRANSFER_ENCODING_HEADER);
                out.write(CRLF);
            } catch (IOException e) {
                Logger.e(LOG_TAG, "FileParam createHeader to RequestParamBufferStream exception",
                        e);
            }
            return out.toByteArray();
        }

        public long getLength() {
            // file.length() is read on each call, so the length follows the file's current size; a
            // missing file gives 0.
            long contentLen = file.length();
            return contentLen + CRLF.length + header.length;
        }

        public void writeTo(OutputStream out) throws IOException {
            out.write(header);
            updateProgress(header.length);

            // The file is opened only at write time, so a missing file fails here after its header
            // has already been sent and counted in progress.
            InputStream in = new FileInputStream(file);
            try {
                byte[] tmp = new byte[4096];
                int l = 0;
                while ((l = in.read(tmp)) != -1) {
                    out.write(tmp, 0, l);
                    // Progress advances once per chunk of up to 4096 bytes.
                    updateProgress(l);
                }
                out.write(CRLF);
                updateProgress(CRLF.length);
                out.flush();
            } finally {
                try {
                    // Closing in finally releases the file even when writing to out fails; a close
                    // error is only logged.
                    in.close();
                } catch (IOException e) {
                    Logger.d(LOG_TAG, "Cannot close input stream", e);
                }
            }
        }

    }
}
