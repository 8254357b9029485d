/*
 * Builds the share intent for one kind of invite app, chosen by testing the app's package name.
 * Each subclass pairs a package-name test with its own intent. The base version targets the exact
 * resolved activity with a plain-text send, and subclasses add extras to it or replace it
 * entirely. One shared instance of each subclass is kept as a static field. Callers pass the
 * invite text in whatsAppMessage, and the subclasses read contact fields from the bundle.
 */
package com.digits.sdk.android.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.digits.sdk.android.InvitesFactory;

public abstract class InviteStrategy {
    /**
     * These instances have no fields, so one of each can be reused across calls and choosers.
     */
    public static final TwitterInviteStrategy twitterInviteStrategy = new TwitterInviteStrategy();
    public static final EmailInviteStrategy emailInviteStrategy = new EmailInviteStrategy();
    public static final MMSInviteStrategy mmsInviteStrategy = new MMSInviteStrategy();
    public static final WhatsappInviteStrategy whatsappInviteStrategy = new WhatsappInviteStrategy();

    public abstract boolean isCompatibleApp(String packageName);

    /**
     * Reads ri.activityInfo, so ri must be non-null here. Setting both package and component makes
     * the intent explicit, so it opens that one activity rather than a picker.
     */
    public Intent createIntent(ResolveInfo ri, Context context, Bundle bundle,
                               InvitesFactory invitesFactory, String whatsAppMessage) {
        Intent intent = new Intent();
        intent.setPackage(ri.activityInfo.packageName);
        intent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        return intent;
    }

    static class EmailInviteStrategy extends InviteStrategy {

        @Override
        public boolean isCompatibleApp(String packageName) {
            return packageName.contains("android.email") || packageName.contains("com.google.android.gm");
        }

        @Override
        public Intent createIntent(ResolveInfo ri, Context context, Bundle bundle,
                                   InvitesFactory invitesFactory, String whatsAppMessage) {
            // The subject is the invites factory's title. The recipient is the bundle's "email"
            // value wrapped in a one-element array, because EXTRA_EMAIL takes an array.
            String title = invitesFactory.generateTitle(bundle);

            Intent intent = super.createIntent(ri, context, bundle,
                    invitesFactory, whatsAppMessage);
            intent.putExtra(Intent.EXTRA_TEXT, whatsAppMessage);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{bundle.getString("email")});
            // Replaces the base text/plain type after the super call, so the intent is typed as an
            // email message.
            intent.setType("message/rfc822");

            return intent;
        }
    }

    static class TwitterInviteStrategy extends InviteStrategy {

        @Override
        public boolean isCompatibleApp(String packageName) {
            return packageName.contains("twitter");
        }

        @Override
        public Intent createIntent(ResolveInfo ri, Context context, Bundle bundle,
                                   InvitesFactory invitesFactory, String whatsAppMessage) {
            Intent intent = super.createIntent(ri, context, bundle, invitesFactory, whatsAppMessage);
            // Sends a fixed caption instead of the invite message.
            intent.putExtra(Intent.EXTRA_TEXT, "Share on Twitter");
            return intent;
        }
    }

    public static class MMSInviteStrategy extends InviteStrategy {

        MMSInviteStrategy() {}

        @Override
        public boolean isCompatibleApp(String packageName) {
            return packageName.contains("mms");
        }

        @Override
        public Intent createIntent(ResolveInfo ri, Context context, Bundle bundle,
                                   InvitesFactory invitesFactory, String whatsAppMessage) {

            // Ignores ri and the base intent. It opens an sms: URI for the bundle's "phone_number"
            // with the message as "sms_body", and starts that activity itself before returning the
            // intent.
            Uri uri = Uri.parse("sms:" + bundle.getString("phone_number"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("sms_body", whatsAppMessage);
            context.startActivity(intent);
            return intent;
        }
    }

    static class WhatsappInviteStrategy extends InviteStrategy {

        @Override
        public boolean isCompatibleApp(String packageName) {
            return packageName.contains("com.whatsapp");
        }

        @Override
        public Intent createIntent(ResolveInfo ri, Context context, Bundle bundle,
                                   InvitesFactory invitesFactory, String whatsAppMessage) {
            // Ignores ri, so it also works when called with null. It sets only the package, not a
            // component, so the system resolves WhatsApp's matching activity.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, whatsAppMessage);
            intent.setPackage("com.whatsapp");
            intent.setType("text/plain");
            return intent;
        }
    }
}
