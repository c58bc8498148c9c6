/*
 * Builds MailEntity objects from mail JSON in two stages. parseMail creates a summary entity with
 * subject, preview, attachment size, date and sender. fillFullMail later completes an existing
 * entity with to, cc and bcc recipients, content and attachments, and marks it full. Both stages
 * push user-type people, the sender and each recipient, into UserCache, reusing a cached person by
 * id when one exists and overwriting its name, email, avatar and login name.
 */
package com.welbefen.kit;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.mail.entity.MailContact;
import com.welbefen.kit.internal.mail.entity.MailEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MailEntityParser {

	/**
	 * Only a sender of type "user" gets an id, a person cache entry and an avatar. Every sender,
	 * of any type, gets its email and name copied.
	 */
	private void fillSender(final MailEntity mailEntity, final JSONObject jsonSender) {
		if (jsonSender != null) {
			final HashMap<String, WBPersonPO> personCache = UserCache.getInstance().getPersons();
			mailEntity.setSender_type(jsonSender.getString("type"));
			if ("user".equals(mailEntity.getSender_type())) {
				mailEntity.setSender_id(jsonSender.getIntValue("id"));
				WBPersonPO operator = personCache.get(String.valueOf(mailEntity.getSender_id()));
				if (operator == null) {
					operator = new WBPersonPO();
					operator.setId(mailEntity.getSender_id());
				}
				operator.setName(jsonSender.getString("name"));
				operator.setEmail(jsonSender.getString("email"));
				operator.setAvatar_url(jsonSender.getString("avatar_url"));
				operator.setLogin_name(jsonSender.getString("login_name"));
				// The avatar comes from the person's getAvatar_urlForDB value, not directly from
				// the JSON string.
				mailEntity.setSender_avatar(operator.getAvatar_urlForDB());
				UserCache.getInstance().cachePerson(operator);
			}
			mailEntity.setSender_email(jsonSender.getString("email"));
			mailEntity.setSender_name(jsonSender.getString("name"));

		}
	}

	/**
	 * Reads the to, cc and bcc lists that the construct*Info calls have already built, so it must
	 * run after them. Contacts whose type is not "user" are skipped. The three loops are
	 * identical, so a user listed in both to and cc is added twice to the list handed to
	 * cachePersons.
	 */
	private void cacheRecipients(final MailEntity mailEntity) {
		final HashMap<String, WBPersonPO> personCache = UserCache.getInstance().getPersons();
		// 收件人、抄送人和密送人列表存入缓存
		final List<WBPersonPO> recipients = new ArrayList<WBPersonPO>();
		final List<MailContact> toList = mailEntity.getTo();
		if ((toList != null) && !toList.isEmpty()) {
			for (final MailContact contact : toList) {
				if ("user".equals(contact.getType())) {
					// Cached persons are keyed by the user id as a string, and a miss creates a
					// new person with that id.
					WBPersonPO operator = personCache.get(String.valueOf(contact.getUser_id()));
					if (operator == null) {
						operator = new WBPersonPO();
						operator.setId(contact.getUser_id());
					}
					operator.setName(contact.getName());
					operator.setEmail(contact.getEmail());
					operator.setAvatar_url(contact.getUser_avatar());
					operator.setLogin_name(contact.getLogin_name());
					recipients.add(operator);
				}
			}
		}
		final List<MailContact> ccList = mailEntity.getCc();
		if ((ccList != null) && !ccList.isEmpty()) {
			for (final MailContact contact : ccList) {
				if ("user".equals(contact.getType())) {
					WBPersonPO operator = personCache.get(String.valueOf(contact.getUser_id()));
					if (operator == null) {
						operator = new WBPersonPO();
						operator.setId(contact.getUser_id());
					}
					operator.setName(contact.getName());
					operator.setEmail(contact.getEmail());
					operator.setAvatar_url(contact.getUser_avatar());
					operator.setLogin_name(contact.getLogin_name());
					recipients.add(operator);
				}
			}
		}
		final List<MailContact> bccList = mailEntity.getBcc();
		if ((bccList != null) && !bccList.isEmpty()) {
			for (final MailContact contact : bccList) {
				if ("user".equals(contact.getType())) {
					WBPersonPO operator = personCache.get(String.valueOf(contact.getUser_id()));
					if (operator == null) {
						operator = new WBPersonPO();
						operator.setId(contact.getUser_id());
					}
					operator.setName(contact.getName());
					operator.setEmail(contact.getEmail());
					operator.setAvatar_url(contact.getUser_avatar());
					operator.setLogin_name(contact.getLogin_name());
					recipients.add(operator);
				}
			}
		}
		if (!recipients.isEmpty()) {
			UserCache.getInstance().cachePersons(recipients);
		}
	}

	public MailEntity fillFullMail(final MailEntity mailEntity, final JSONObject item) {
		// With null JSON, the given entity is returned unchanged as null, not as itself.
		if (item == null) {
			return null;
		} else {
			final JSONArray to = item.getJSONArray("to");
			// "to" must be present, because calling toJSONString on a missing array throws
			// NullPointerException.
			mailEntity.setTo_json(to.toJSONString());
			mailEntity.constructToInfo();
			// 放抄送收件人
			final JSONArray cc = item.getJSONArray("cc");
			// cc and bcc are written only when non-empty, so otherwise the entity keeps whatever
			// cc or bcc it already had.
			if ((cc != null) && !cc.isEmpty()) {
				mailEntity.setCc_json(cc.toJSONString());
				mailEntity.constructCCInfo();
			}
			// 放密送收件人
			final JSONArray bcc = item.getJSONArray("bcc");
			if ((bcc != null) && !bcc.isEmpty()) {
				mailEntity.setBcc_json(bcc.toJSONString());
				mailEntity.constructBCCInfo();
			}
			// Runs after all three lists are constructed, because it reads them from the entity.
			cacheRecipients(mailEntity);
			mailEntity.setContent(item.getString("content"));
			final JSONArray attachments = item.getJSONArray("attachments");
			if ((attachments != null) && !attachments.isEmpty()) {
				mailEntity.setAttachments_json(attachments.toJSONString());
				mailEntity.constructAttachmentInfo();
			}
			mailEntity.setFull_mail("true");
			return mailEntity;
		}
	}

	public MailEntity parseMail(final JSONObject item) {
		if (item != null) {
			final MailEntity mailEntity = new MailEntity();
			mailEntity.setMail_id(item.getString("id"));
			// Expects UserCache to already hold the user account, and stores its main identity id
			// on the mail.
			mailEntity.setCurrent_user_id(UserCache.getInstance().getUserAccount().getMainIdentityID());
			final String subject = item.getString("subject");
			mailEntity.setOrg_subject(subject);
			// The regex strips any leading run of reply and forward prefixes, so "Re: Fw: Hello"
			// becomes "Hello". The unchanged subject is kept as org_subject.
			mailEntity.setSubject(subject == null ? null : subject.replaceAll("^(Re: |Fw: |回复：|转发：|转发: |回复: |Re:|Fw:)+", ""));
			mailEntity.setShort_content(item.getString("short_content"));
			mailEntity.setAtts_size(item.getIntValue("atts_size"));
			// 发件人信息
			final JSONObject sender = item.getJSONObject("sender");
			fillSender(mailEntity, sender);
			mailEntity.setDate(DateUtils.formatDateString(item.getString("date"), null));
			return mailEntity;
		} else {
			return null;
		}
	}
}
