// Stand-in for the app's cloud code: the functions the app calls, written from their callers.
// SMS can't be sent from here: each text that would go out is logged instead.

const crypto = require('crypto');

const MASTER = { useMasterKey: true };
const COLORS = ['#FF5A5F', '#FFB400', '#00A699', '#7B0051', '#007A87', '#8CE071', '#3F51B5', '#E91E63'];

function sendSms(number, text) {
  console.log(`[sms] to ${number}: ${text}`);
}

function requireUser(request) {
  if (!request.user) {
    throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'a signed-in user is needed');
  }
  return request.user;
}

async function findUserByNumber(number) {
  return new Parse.Query(Parse.User).equalTo('username', number).first(MASTER);
}

// Users are readable by everyone (friends read each other's name, picture and location) and
// writable by themselves only.
async function saveUser(user) {
  await user.save(null, MASTER);
  const acl = new Parse.ACL(user);
  acl.setPublicReadAccess(true);
  user.setACL(acl);
  return user.save(null, MASTER);
}

async function countFriendships(user) {
  return new Parse.Query('Friendship').equalTo('user', user).count(MASTER);
}

// One Friendship row from owner to friend, unless it exists already.
async function ensureFriendship(owner, friend, friendName, firstInvite) {
  const existing = await new Parse.Query('Friendship')
    .equalTo('user', owner).equalTo('friend', friend).first(MASTER);
  if (existing) return existing;
  const order = await countFriendships(owner);
  const friendship = new Parse.Object('Friendship');
  friendship.set('user', owner);
  friendship.set('friend', friend);
  friendship.set('friendName', friendName || friend.get('displayName') || friend.get('username'));
  friendship.set('order', order);
  friendship.set('color', COLORS[order % COLORS.length]);
  friendship.set('isSupport', false);
  friendship.set('isGroup', false);
  friendship.set('firstInvite', !!firstInvite);
  return friendship.save(null, MASTER);
}

// sendCode {phoneNumber}: a new 4-digit code for the number, kept for logIn, which checks it; the
// code goes out by SMS only, the caller gets 'sent'.
Parse.Cloud.define('sendCode', async (request) => {
  const phoneNumber = request.params.phoneNumber;
  if (!phoneNumber) throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'phoneNumber is required');
  const code = String(crypto.randomInt(0, 10000)).padStart(4, '0');
  let entry = await new Parse.Query('PhoneCode').equalTo('phoneNumber', phoneNumber).first(MASTER);
  if (!entry) {
    entry = new Parse.Object('PhoneCode');
    entry.setACL(new Parse.ACL());
    entry.set('phoneNumber', phoneNumber);
  }
  entry.set('code', code);
  await entry.save(null, MASTER);
  sendSms(phoneNumber, `Your code is ${code}`);
  return 'sent';
});

// logIn {phoneNumber, codeEntry}: checks the code, finds or creates the user of that number,
// returns a session token for it.
Parse.Cloud.define('logIn', async (request) => {
  const { phoneNumber, codeEntry } = request.params;
  const entry = await new Parse.Query('PhoneCode').equalTo('phoneNumber', phoneNumber).first(MASTER);
  if (!entry || entry.get('code') !== codeEntry) {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'wrong code');
  }
  await entry.destroy(MASTER);

  const password = crypto.randomBytes(24).toString('hex');
  let user = await findUserByNumber(phoneNumber);
  if (!user) {
    user = new Parse.User();
    user.set('username', phoneNumber);
  }
  user.set('password', password);
  user.set('realUser', true);
  await saveUser(user);
  const loggedIn = await Parse.User.logIn(phoneNumber, password);
  return loggedIn.getSessionToken();
});

// syncContacts {phoneNumbers, userId, isOnboarding}: 1:1 friendships, both ways, with every user
// whose number is in the list; returns those users.
Parse.Cloud.define('syncContacts', async (request) => {
  const me = request.user || (await new Parse.Query(Parse.User).get(request.params.userId, MASTER));
  const numbers = (request.params.phoneNumbers || []).filter((n) => typeof n === 'string' && n.length > 0);
  const users = await new Parse.Query(Parse.User)
    .containedIn('username', numbers).notEqualTo('objectId', me.id).limit(1000).find(MASTER);
  const result = [];
  for (const friend of users) {
    if (friend.get('realUser') === false) continue;
    await ensureFriendship(me, friend);
    await ensureFriendship(friend, me);
    result.push({ objectId: friend.id, username: friend.get('username'), displayName: friend.get('displayName') || '' });
  }
  return result;
});

// inviteFriend {friendNumber, friendName, ownName}: the friendship with the user of that number,
// made for a number not on the app as a user with realUser false who is sent an SMS invite.
Parse.Cloud.define('inviteFriend', async (request) => {
  const me = requireUser(request);
  const { friendNumber, friendName, ownName } = request.params;
  if (!friendNumber) throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'friendNumber is required');
  let friend = await findUserByNumber(friendNumber);
  if (!friend) {
    friend = new Parse.User();
    friend.set('username', friendNumber);
    friend.set('password', crypto.randomBytes(24).toString('hex'));
    friend.set('displayName', friendName || '');
    friend.set('realUser', false);
    await saveUser(friend);
  }
  if (friend.get('realUser') === false) {
    sendSms(friendNumber, `${ownName || me.get('username')} invites you to join Tribe`);
  }
  const friendship = await ensureFriendship(me, friend, friendName, true);
  await ensureFriendship(friend, me, ownName || me.get('displayName'));
  return friendship;
});

// tryToDeleteFriendship {friendship}: a 1:1 friendship is removed both ways and the friend is
// reported (blocked); for a group the caller leaves it.
Parse.Cloud.define('tryToDeleteFriendship', async (request) => {
  const me = requireUser(request);
  const friendship = await new Parse.Query('Friendship').get(request.params.friendship, MASTER);
  if (friendship.get('isGroup')) {
    const friends = (friendship.get('friends') || []).filter((u) => u && u.id !== me.id);
    friendship.set('friends', friends);
    const notifications = Object.assign({}, friendship.get('notificationsEnabled') || {});
    delete notifications[me.id];
    friendship.set('notificationsEnabled', notifications);
    const orders = Object.assign({}, friendship.get('orders') || {});
    delete orders[me.id];
    friendship.set('orders', orders);
    await friendship.save(null, MASTER);
    return null;
  }
  const owner = friendship.get('user');
  const other = owner && owner.id === me.id ? friendship.get('friend') : owner;
  if (!other) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'no friend on this friendship');
  const reverse = await new Parse.Query('Friendship').equalTo('user', other).equalTo('friend', me).first(MASTER);
  await friendship.destroy(MASTER);
  if (reverse) await reverse.destroy(MASTER);
  const report = new Parse.Object('Report');
  report.set('reporter', me);
  report.set('reported', other);
  await report.save(null, MASTER);
  return null;
});
