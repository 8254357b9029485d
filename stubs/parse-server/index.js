// Stand-in for the app's Parse back end: parse-server 7.5.4 on this machine, stored in the local
// PostgreSQL, files on disk, with the cloud functions of cloud/main.js.
// Settings come from the environment; the defaults match the app's placeholder keys and
// res/values/strings.xml's parse_server_url.
const express = require('express');
const path = require('path');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const port = parseInt(process.env.PARSE_PORT || '1337', 10);
const serverURL = `http://localhost:${port}/parse`;

// The classes the app reads and writes, with their fields (PostgreSQL needs a column before a
// query can name it).
const CLASSES = {
  _User: { displayName: 'String', profilePicture: 'File', realUser: 'Boolean', location: 'GeoPoint', weather: 'Object', shouldSync: 'Boolean' },
  _Installation: { localeIdentifier: 'String', notificationsEnabled: 'Boolean', user: ['Pointer', '_User'] },
  Friendship: {
    user: ['Pointer', '_User'], friend: ['Pointer', '_User'], friendName: 'String', order: 'Number', color: 'String',
    isSupport: 'Boolean', firstInvite: 'Boolean', isGroup: 'Boolean', friends: 'Array', orders: 'Object', notificationsEnabled: 'Object',
  },
  Tribe: {
    media: 'File', previewImage: 'File', isVideo: 'Boolean', isSeen: 'Boolean', sender: ['Pointer', '_User'], to: ['Pointer', '_User'],
    group: ['Pointer', 'Friendship'], location: 'GeoPoint', weather: 'Object', place: 'Object', speed: 'Number',
  },
  Report: { reporter: ['Pointer', '_User'], reported: ['Pointer', '_User'] },
  PhoneCode: { phoneNumber: 'String', code: 'String' },
};

async function ensureSchema(Parse) {
  for (const [className, fields] of Object.entries(CLASSES)) {
    const schema = new Parse.Schema(className);
    let existing = {};
    try {
      existing = (await schema.get({ useMasterKey: true })).fields;
    } catch (e) {
      await schema.save({ useMasterKey: true });
    }
    let changed = false;
    for (const [name, type] of Object.entries(fields)) {
      if (existing[name]) continue;
      if (Array.isArray(type)) schema.addPointer(name, type[1]);
      else schema.addField(name, type);
      changed = true;
    }
    if (changed) await schema.update({ useMasterKey: true });
  }
}

async function main() {
  const server = new ParseServer({
    databaseURI: process.env.DATABASE_URI || 'postgres://parse:parse@localhost:5432/parse',
    appId: process.env.APP_ID || 'YOUR_PARSE_APPLICATION_ID',
    clientKey: process.env.CLIENT_KEY || 'YOUR_PARSE_CLIENT_KEY',
    masterKey: process.env.MASTER_KEY || 'stand-in-master-key',
    serverURL,
    cloud: path.join(__dirname, 'cloud', 'main.js'),
    allowClientClassCreation: true,
    encodeParseObjectInCloudFunction: true, // inviteFriend's caller reads a ParseObject
    filesAdapter: new FSFilesAdapter({ filesSubDirectory: 'files' }),
    logLevel: process.env.PARSE_LOG_LEVEL || 'warn',
  });
  await server.start();
  const Parse = require('parse/node');
  Parse.initialize(server.config.appId, undefined, server.config.masterKey);
  Parse.serverURL = serverURL;
  const app = express();
  app.use('/parse', server.app);
  app.listen(port, '127.0.0.1', async () => {
    await ensureSchema(Parse);
    console.log(`parse-server stand-in listening on ${serverURL}`);
  });
}

main().catch((err) => {
  console.error(err);
  process.exit(1);
});
