/*
 * Builds a MultipartEntity from a file part, a text parameter and a stream part, writes it to
 * memory and compares the body exactly with the expected multipart/form-data text. The boundary is
 * taken from the Content-Type header. The parts are expected as parameters first, then streams,
 * then files, whatever order they were added in. getContentLength must equal the bytes written,
 * and the progress listener must report strictly rising uploaded counts that end at that length.
 */
package com.zentero.framework.multipart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MultipartEntityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesEachPartBetweenTheBoundariesWithProgressUpToTheLength() throws Exception {
		File file = folder.newFile("voice.amr");
		Files.write(file.toPath(), "file bytes".getBytes("UTF-8"));
		List<long[]> progress = new ArrayList<>();
		MultipartEntity entity = new MultipartEntity((uploaded, total) -> progress.add(new long[] { uploaded, total }));
		entity.addFile("voice", file, "voice.amr", "audio/amr");
		entity.addParam("user", "u1");
		entity.addStream("data", "data.bin", new ByteArrayInputStream("stream bytes".getBytes("UTF-8")),
				MultipartEntity.DEFAULT_CONTENT_TYPE);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		entity.writeTo(out);
		String body = out.toString("UTF-8");
		String type = entity.getContentType().getValue();
		assertTrue(type.startsWith("multipart/form-data; boundary="));
		// The header ends with boundary=X; each delimiter line in the body is -- followed by X,
		// and the closing one has a further --.
		String boundary = "--" + type.substring(type.indexOf('=') + 1);
		assertEquals(boundary + "\r\n"
				+ "Content-Disposition: form-data; name=\"user\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\nu1\r\n"
				+ boundary + "\r\n"
				+ "Content-Disposition: form-data; name=\"data\"; filename=\"data.bin\"\r\n"
				+ "Content-Type: application/octet-stream\r\nContent-Transfer-Encoding: 8bit\r\n\r\nstream bytes\r\n"
				+ boundary + "\r\n"
				+ "Content-Disposition: form-data; name=\"voice\"; filename=\"voice.amr\"\r\n"
				+ "Content-Type: audio/amr\r\nContent-Transfer-Encoding: 8bit\r\n\r\nfile bytes\r\n"
				+ boundary + "--\r\n", body);
		assertEquals(out.size(), entity.getContentLength());
		long[] last = progress.get(progress.size() - 1);
		assertEquals(out.size(), last[0]);
		assertEquals(out.size(), last[1]);
		// Starting at index 1, each count must exceed the previous one, so two equal reports in a
		// row fail.
		for (int i = 1; i < progress.size(); i++) {
			assertTrue(progress.get(i)[0] > progress.get(i - 1)[0]);
		}
	}
}
