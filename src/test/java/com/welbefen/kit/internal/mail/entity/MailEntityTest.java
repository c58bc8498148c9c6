package com.welbefen.kit.internal.mail.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * Mail as the kit stores and sends it: recipients and attachments parsed from their JSON columns,
 * and recipients written back under the keys the parser reads.
 */
public class MailEntityTest {

	@Test
	public void recipientsSurviveParseAndWriteBack() {
		MailEntity mail = new MailEntity();
		mail.setCurrent_user_id(5);
		mail.setTo_json("[{\"type\":\"user\",\"id\":12,\"name\":\"张三\",\"email\":\"zs@h\"},"
				+ "{\"type\":\"external\",\"id\":99,\"email\":\"x@y\"}]");

		mail.constructToInfo();
		List<MailContact> to = mail.getTo();
		assertEquals(12, to.get(0).getUser_id());
		assertEquals(0, to.get(1).getUser_id());
		assertEquals(5, to.get(1).getCurrent_user_id());
		assertEquals(Arrays.asList("zs@h", "x@y"), mail.getToAddress());

		mail.constructToJson();
		MailEntity again = new MailEntity();
		again.setTo_json(mail.getTo_json());
		again.constructToInfo();
		assertEquals(12, again.getTo().get(0).getUser_id());
		assertEquals("张三", again.getTo().get(0).getName());
	}

	@Test
	public void receivedAttachmentsTakeTheMailsDateAndIdLocalOnesKeepTheirOwn() {
		MailEntity mail = new MailEntity();
		mail.setMail_id("m-1");
		mail.setDate("2026-05-06");
		mail.setAttachments_json("[{\"id\":\"a\",\"filename\":\"f.doc\",\"create_at\":\"old\"},"
				+ "{\"state\":1,\"filename\":\"g.png\",\"file_path\":\"/sd/g.png\",\"create_at\":\"2026-01-01\"}]");

		mail.constructAttachmentInfo();

		MailAttachment received = mail.getAttachments().get(0);
		MailAttachment local = mail.getAttachments().get(1);
		assertEquals("m-1", received.getMail_id());
		assertEquals("2026-05-06", received.getCreate_at());
		assertEquals(MailAttachment.MAIL_ATTACHMENT_STATE_LOCAL, local.getState());
		assertEquals("/sd/g.png", local.getFile_path());
		assertEquals("2026-01-01", local.getCreate_at());
		assertNull(local.getMail_id());
	}
}
