/*
 * Shows a share chooser for inviting one contact. The contact's fields go into the bundle, and the
 * invites factory produces a title, a message and a URL. Once both asynchronous parts have
 * arrived, the chooser is launched. The chooser's main intent comes from the default strategy.
 * Each resolved plain-text send activity that matches a strategy in inviteStrategies is added as
 * an extra labeled entry. The constructor's bundle is written by show and then read by the factory
 * and the strategies, so it is state shared across the whole flow.
 */
package com.digits.sdk.android.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.digits.sdk.android.DefaultInvitesFactory;
import com.digits.sdk.android.InviteFactoryMessageCallback;
import com.digits.sdk.android.InviteFactoryUrlCallback;
import com.digits.sdk.android.InvitesFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class InviteStrategyChooser {
    final Context context;
    final Bundle bundle;

    InviteStrategy defaultStrategy;
    List<InviteStrategy> inviteStrategies;

    InvitesFactory invitesFactory;
    DefaultInvitesFactory defaultInvitesFactory;

    public InviteStrategyChooser(Context context, Bundle bundle, InviteStrategy defaultStrategy,
                                 InvitesFactory invitesFactory) {
        this.context = context;
        this.bundle = bundle;

        this.defaultStrategy = defaultStrategy;
        this.inviteStrategies = new ArrayList<>();
        // Only the email strategy is tested against installed apps. Any other strategy reaches the
        // chooser only as the default.
        this.inviteStrategies.add(InviteStrategy.emailInviteStrategy);

        this.invitesFactory = invitesFactory;
        this.defaultInvitesFactory = new DefaultInvitesFactory();
    }

    public void show(final String displayName, final String phoneNumber, final String email) {
        // The strategies read these keys later: MMS reads "phone_number" and email reads "email".
        bundle.putString("display_name", displayName);
        bundle.putString("phone_number", phoneNumber);
        bundle.putString("email", email);

        generateFullInvite(bundle, invitesFactory);
    }

    protected void startActivity(String whatsAppContent, String url, String title) {
        // The message and URL are joined with one space, so "Hi" and "u1" become "Hi u1".
        String whatsAppMessage = whatsAppContent + " " + url;
        PackageManager pm = context.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Lists each activity that accepts a text/plain send. An app with several such activities
        // gives several entries, and so it can add several labeled intents.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);

        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);

            for (InviteStrategy is : inviteStrategies) {
                String packageName = ri.activityInfo.packageName;
                if (is.isCompatibleApp(packageName)) {
                    intentList.add(this.createLabeledIntent(pm, ri, packageName,
                            is.createIntent(ri, context, bundle, invitesFactory,
                                    whatsAppMessage)));
                }
            }
        }

        // These initial intents appear in the chooser alongside the apps that resolve the default
        // intent.
        LabeledIntent[] extraIntents = intentList.toArray(
                new LabeledIntent[intentList.size()]);

        // Create the chooser Intent
        Intent chooserIntent = createIntentChooser(bundle, title, whatsAppMessage);

        // Add extra Intents
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        context.startActivity(chooserIntent);
    }

    protected void generateFullInvite(final Bundle bundle, final InvitesFactory invitesFactory) {
        final StringBuilder url = new StringBuilder();
        final StringBuilder content = new StringBuilder();

        // Counts the two asynchronous parts, message and URL. Whichever callback arrives second
        // sees a count of zero and launches the chooser, so their order does not matter. The title
        // is produced synchronously, before either callback.
        final CountDownLatch latch = new CountDownLatch(2);
        final String title = invitesFactory.generateTitle(bundle);

        InviteFactoryUrlCallback urlCB = new InviteFactoryUrlCallback() {
            @Override
            public void onUrlGenerated(String generatedUrl) {
                url.append(generatedUrl);
                latch.countDown();
                if (latch.getCount() == 0) {
                    InviteStrategyChooser.this.startActivity(content.toString(), url.toString(), title);
                }
            }
        };

        invitesFactory.generateMessage(bundle, new InviteFactoryMessageCallback() {
            @Override
            public void onMessageGenerated(String generatedMessage) {
                content.append(generatedMessage);
                latch.countDown();
                if (latch.getCount() == 0) {
                    InviteStrategyChooser.this.startActivity(content.toString(), url.toString(), title);
                }
            }
        });

        invitesFactory.generateUrl(bundle, urlCB);
    }

    public Intent createIntentChooser(Bundle bundle, String title, String whatsAppMessage) {
        // Passes null for ri, so the default must be a strategy whose createIntent does not read
        // ri, such as the WhatsApp one.
        Intent defaultIntent = defaultStrategy.createIntent(null, context, bundle,
                invitesFactory,
                whatsAppMessage);
        return Intent.createChooser(defaultIntent, title);
    }

    public LabeledIntent createLabeledIntent(PackageManager pm, ResolveInfo ri, String packageName,
                                             Intent packageIntent) {
        // Labels the entry with the app's display label and the resolved activity's icon, with
        // packageName as the package those resources come from.
        return new LabeledIntent(packageIntent, packageName, ri.loadLabel(pm),
                ri.icon);
    }
}
