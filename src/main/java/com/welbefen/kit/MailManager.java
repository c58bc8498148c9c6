/*
 * Fetches a mail's full content, sends a mail and uploads a mail's attachments, and mirrors the
 * results in local storage through LocalDataManager. Each request follows the RequestConfig,
 * ApiCallback and MXHttpClientAsync pattern, so results arrive through the callback's mCallBack.
 * On success, getMailDetail and sendMail parse the returned JSON with MailEntityParser. They then
 * write the mail, and for sent mail its thread, to local storage, and save recipients as contacts
 * while skipping the current account's own address. On failure and on empty results, sendMail and
 * uploadAttachments call markThreadRead to set the stored state of the mail's thread before they
 * report.
 */
package com.welbefen.kit;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.bean.UploadFile;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.core.MXInterface;
import com.welbefen.kit.internal.core.MXMethod;
import com.welbefen.kit.internal.mail.entity.MailAttachment;
import com.welbefen.kit.internal.mail.entity.MailContact;
import com.welbefen.kit.internal.mail.entity.MailEntity;
import com.welbefen.kit.internal.mail.entity.MailThread;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MailManager {

    /**
     * Writes thread state value 2 for the mail's thread_id through LocalDataManager; it needs a
     * context that LocalDataManager.getInstance accepts.
     */
    private void markThreadRead(Context context, MailEntity mail) {
        LocalDataManager mLocalDataManager;

        mLocalDataManager = LocalDataManager.getInstance(context);
        mLocalDataManager.updateThreadState(mail.getThread_id(), 2);
    }

    public MailManager() {
    }

    /**
     * The new thread takes its last-mail fields from this mail; unread count and thread state
     * start at 0. No id is set, so the caller must insert the thread and store the id it gets
     * back, as sendMail does.
     */
    final MailThread buildThreadFromMail(MailEntity mail) {
        MailThread thread = new MailThread();
        thread.setSubject(mail.getSubject());
        thread.setCurrent_user_id(mail.getCurrent_user_id());
        thread.setLast_email_id(mail.getMail_id());
        thread.setLast_content(mail.getShort_content());
        thread.setLast_atts_size(mail.getAtts_size());
        thread.setLast_sender_id(mail.getSender_id());
        thread.setLast_sender_type(mail.getSender_type());
        thread.setLast_sender_email(mail.getSender_email());
        thread.setLast_sender_name(mail.getSender_name());
        thread.setUpdate_at(mail.getDate());
        thread.setUnread_mail_count(0);
        thread.setAvatar_url(mail.getSender_avatar());
        thread.setThread_state(0);

        return thread;

    }

    /**
     * Joins with commas and no spaces, so [a@x, b@y] gives "a@x,b@y". A null or empty list returns
     * null, which is why callers check before adding a pair.
     */
    private String joinAddresses(List<String> addresses) {

        String folderNames = null;

        if (addresses != null && !addresses.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < addresses.size(); i++) {
                if (i == 0) {
                    builder.append(addresses.get(i));
                } else {
                    builder.append(",").append(addresses.get(i));
                }
            }
            folderNames = builder.toString();
        }

        return folderNames;
    }

    /**
     * 查看邮件详情
     *
     * @param mail
     */
    public void getMailDetail(final MailEntity mail, ToastCallBack toastCallBack) {
        RequestConfig conf = new RequestConfig();
        conf.setMethod(MXMethod.GET);
        conf.setParams((TreeMap<String, String>) null);
        conf.setUploadFiles(null);
        conf.setNameValuePairs(new ArrayList<NameValuePair>());
        // The mail id goes into the path, and the passed-in mail is later completed from the
        // response by fillFullMail.
        conf.setApiInterface(MXInterface.MAIL_DETAIL.insertParam(mail.getMail_id()));
        ApiCallback callback = new ApiCallback() {

            @Override
            public void success(Object data) {
                JSONObject mailObject = (JSONObject) data;
                UserAccount currentAccount = UserCache.getInstance().getUserAccount();
                // With no cached account the response is dropped, and neither success nor failure
                // reaches mCallBack.
                if (currentAccount != null) {
                    if (mailObject == null) {
                        mCallBack.success(null);
                    } else {
                        MailEntityParser parser = new MailEntityParser();
                        // The filled mail is saved as a content update to the existing local
                        // record, not as a new insert.
                        MailEntity mailEntity = parser.fillFullMail(mail, mailObject);
                        LocalDataManager mLocalDataManager = LocalDataManager.getInstance(mContext);
                        mLocalDataManager.updateMailEntityContent(mailEntity);
                        // To-recipients other than the current account are stamped with the
                        // current time in milliseconds before saving, while cc contacts below are
                        // saved without a new stamp. The parsed mail must have a non-null to list
                        // here.
                        for (MailContact contact : mailEntity.getTo()) {
                            if (!contact.getEmail().equals(currentAccount.getEmail())) {
                                contact.setUpdate_at(String.valueOf(System.currentTimeMillis()));
                                mLocalDataManager.saveMailContact(contact);
                            }
                        }
                        List<MailContact> cc = mailEntity.getCc();
                        if (cc != null && !cc.isEmpty()) {
                            for (MailContact c : cc) {
                                if (!c.getEmail().equals(currentAccount.getEmail())) {
                                    mLocalDataManager.saveMailContact(c);
                                }
                            }
                        }

                        mCallBack.success(mailEntity);
                    }
                }

            }

            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

        };

        callback.setViewCallBack(toastCallBack);

        MXHttpClientAsync httpClient = new MXHttpClientAsync(callback);
        httpClient.execute(conf);
    }

    /**
     * 发送邮件
     *
     * @param mail
     */
    public void sendMail(final MailEntity mail, ToastCallBack toastCallBack) {
        RequestConfig conf = new RequestConfig();
        conf.setMethod(MXMethod.POST);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Content and subject are always sent, and subject comes from getOrg_subject; to, cc and
        // bcc are added only when their joined string is non-null and non-empty.
        params.add(new BasicNameValuePair("content", mail.getContent()));
        params.add(new BasicNameValuePair("subject", mail.getOrg_subject()));
        List<String> to = mail.getToAddress();
        if (to != null && !to.isEmpty()) {
            String string2Post = joinAddresses(to);
            if (string2Post != null && !"".equals(string2Post)) {
                params.add(new BasicNameValuePair("to", string2Post));
            }
        }
        // include_atts is sent only together with a non-empty reference_id, as "true" or "false"
        // from isIncluedAtt.
        if (mail.getReference_id() != null && !"".equals(mail.getReference_id())) {
            params.add(new BasicNameValuePair("reference_id", mail.getReference_id()));
            if (mail.isIncluedAtt()) {
                params.add(new BasicNameValuePair("include_atts", "true"));
            } else {
                params.add(new BasicNameValuePair("include_atts", "false"));
            }

        }

        List<String> cc = mail.getCcAddress();
        if (cc != null && !cc.isEmpty()) {
            String string2Post = joinAddresses(cc);
            if (string2Post != null && !"".equals(string2Post)) {
                params.add(new BasicNameValuePair("cc", string2Post));
            }
        }

        List<String> bcc = mail.getBccAddress();
        if (bcc != null && !bcc.isEmpty()) {
            String string2Post = joinAddresses(bcc);
            if (string2Post != null && !"".equals(string2Post)) {
                params.add(new BasicNameValuePair("bcc", string2Post));
            }
        }

        // Each uploaded-file token is repeated under the array-style key attached[]. For example,
        // two entries give attached[]=uploaded_file:3 and attached[]=uploaded_file:5.
        List<String> uploadFiles = mail.getUploadedFiles();
        if (uploadFiles != null && !uploadFiles.isEmpty()) {
            for (String fileName : uploadFiles) {
                params.add(new BasicNameValuePair("attached[]", fileName));
            }
        }

        conf.setParams((TreeMap<String, String>) null);
        conf.setUploadFiles(null);
        conf.setNameValuePairs(params);
        conf.setApiInterface(MXInterface.SEND_MAIL);
        ApiCallback callback = new ApiCallback() {

            @Override
            public void success(Object data) {
                JSONObject mailObject = (JSONObject) data;
                // A null body is still reported as success with null, after the thread state is
                // written.
                if (mailObject == null) {
                    markThreadRead(mContext, mail);
                    mCallBack.success(null);
                } else {
                    MailEntityParser mMailEntityParser = new MailEntityParser();
                    // parseMail builds the base entity, and fillFullMail then completes it from
                    // the same JSON.
                    MailEntity org = mMailEntityParser.parseMail(mailObject);
                    if (org != null) {
                        MailEntity sendedMail = mMailEntityParser.fillFullMail(org,
                                mailObject);
                        LocalDataManager mLocalDataManager = LocalDataManager
                                .getInstance(mContext);
                        // The mail's former thread row is removed before looking up a thread by
                        // subject and current user, so the sent mail is filed under any thread
                        // with that subject, or under a new one.
                        mLocalDataManager.deleteMailThread(mail.getThread_id());
                        MailThread thread = null;
                        mLocalDataManager.deleteMailThread(mail.getThread_id());
                        thread = mLocalDataManager.findMailThreadBySubject(sendedMail.getSubject(),
                                sendedMail.getCurrent_user_id());
                        // A new thread is built from the sent mail and takes the id returned by
                        // insertMailThread; an existing thread gets this mail as its last entity
                        // and keeps its unread count.
                        if (thread == null) {
                            thread = buildThreadFromMail(sendedMail);
                            thread.setId(LocalDataManager.getInstance(mContext)
                                    .insertMailThread(thread));
                        } else {
                            mLocalDataManager.updateMailThreadLastEntity(sendedMail, thread.getId(),
                                    thread.getUnread_mail_count());
                        }
                        // The thread id is set before the insert, so the stored mail points at its
                        // thread.
                        sendedMail.setThread_id(thread.getId());
                        mLocalDataManager.insertMailEntity(sendedMail);
                        for (MailContact contact : sendedMail.getTo()) {
                            // The cached account is read without a null check in this handler, so
                            // it must be present. To contacts are time-stamped, while cc and bcc
                            // contacts below are saved as parsed.
                            if (!contact.getEmail().equals(UserCache.getInstance().getUserAccount().getEmail())) {
                                contact.setUpdate_at(String.valueOf(System.currentTimeMillis()));
                                mLocalDataManager.saveMailContact(contact);
                            }
                        }
                        List<MailContact> cc = sendedMail.getCc();
                        if (cc != null && !cc.isEmpty()) {
                            for (MailContact c : cc) {
                                if (!c.getEmail().equals(UserCache.getInstance().getUserAccount().getEmail())) {
                                    mLocalDataManager.saveMailContact(c);
                                }
                            }
                        }

                        List<MailContact> bcc = sendedMail.getBcc();
                        if (bcc != null && !bcc.isEmpty()) {
                            for (MailContact b : bcc) {
                                if (!b.getEmail().equals(UserCache.getInstance().getUserAccount().getEmail())) {
                                    mLocalDataManager.saveMailContact(b);
                                }
                            }
                        }
                        mCallBack.success(sendedMail);
                    } else {
                        // If parseMail yields null, the result is handled like an empty body.
                        markThreadRead(mContext, mail);
                        mCallBack.success(null);
                    }

                }
            }

            @Override
            public void failure(MXError error) {
                // The thread state is written before the error is passed on.
                markThreadRead(mContext, mail);
                mCallBack.failure(error);
            }

        };

        callback.setViewCallBack(toastCallBack);

        MXHttpClientAsync httpClient = new MXHttpClientAsync(callback);
        httpClient.execute(conf);
    }

    /**
     * 上传一群文件
     *
     * @param mail
     */
    public synchronized void uploadAttachments(final MailEntity mail, ToastCallBack toastCallBack) {

        RequestConfig conf = new RequestConfig();
        conf.setParams((TreeMap<String, String>) null);
        conf.setMethod(MXMethod.POST);
        conf.setApiInterface(MXInterface.UPLOAD_FILE);
        List<MailAttachment> attachments = mail.getAttachments();
        // With null or empty attachments no request is made and mCallBack is never called, so the
        // caller gets no result at all.
        if (attachments != null && !attachments.isEmpty()) {
            List<UploadFile> files = new ArrayList<UploadFile>();
            for (MailAttachment mailAttachment : attachments) {
                // Each attachment is uploaded under its stored filename from its local file path.
                files.add(new UploadFile(mailAttachment.getFilename(), new File(mailAttachment.getFile_path())));
            }
            conf.setUploadFiles(files);

            ApiCallback callback = new ApiCallback() {

                @Override
                public void success(Object data) {
                    if (data == null) {
                        markThreadRead(mContext, mail);
                        mCallBack.success(null);
                    } else {
                        List<FilePO> fRet = (ArrayList<FilePO>) new FilePO().collectionConvert(data,
                                FilePO.class);
                        List<String> attached = new ArrayList<String>();

                        // Tokens take the form uploaded_file:<id>. An empty list is treated like a
                        // null body: the thread state is written and success reports null.
                        for (FilePO file : fRet) {
                            attached.add(String.format("uploaded_file:%d", file.getId()));
                        }
                        if (attached.isEmpty()) {
                            markThreadRead(mContext, mail);
                            mCallBack.success(null);
                        } else {
                            mCallBack.success(attached);
                        }

                    }
                }

                @Override
                public void failure(MXError error) {
                    markThreadRead(mContext, mail);
                    mCallBack.failure(error);
                }
            };
            callback.setViewCallBack(toastCallBack);
            MXHttpClientAsync httpClient = new MXHttpClientAsync(callback);
            httpClient.execute(conf);
        }
    }

}
