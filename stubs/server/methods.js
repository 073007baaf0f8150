// Backend stand-in for the Evrolia app: the custom remote methods the app calls, each working on
// the stored data, the geocoding route (Google's JSON shape, from data/places.json) and the
// socket.io chat subscriptions. "The caller" is the user of the access token in the
// Authorization header.
'use strict';
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const MATCHED = ['match', 'meeting confirmed', 'cancelled'];
const DAY = 24 * 3600 * 1000;

function httpError(statusCode, message) {
  return Object.assign(new Error(message), {statusCode});
}
const num = (v) => (v == null || v === '' ? NaN : Number(v));
const bool = (v) => v === true || v === 'true';
const plain = (x) => (x && typeof x.toJSON === 'function' ? x.toJSON() : x);
// The day an app date string names: "2024-05-01T14:23:11.123-05:00" -> "2024-05-01".
const dayOf = (s) => (typeof s === 'string' ? s.slice(0, 10) : '');
// That day at `hour` o'clock, in the string's own UTC offset, as epoch millis.
function atHour(s, hour) {
  const offset = /(Z|[+-]\d\d:\d\d)$/.exec(s || '');
  return Date.parse(`${dayOf(s)}T00:00:00${offset ? offset[1] : 'Z'}`) + (num(hour) || 0) * 3600e3;
}
function metres(a, b) {
  const rad = Math.PI / 180;
  const h = Math.sin((b.lat - a.lat) * rad / 2) ** 2 +
    Math.cos(a.lat * rad) * Math.cos(b.lat * rad) * Math.sin((b.lng - a.lng) * rad / 2) ** 2;
  return 2 * 6371000 * Math.asin(Math.sqrt(h));
}

module.exports = function(app, {places, uploadDir, imageUrls}) {
  const {AppUser, CurrentPreference, UserMatchHistory, FlootNotification, Chat, Feedback, ContactUs,
    AmazonImage} = app.models;
  const DMH = app.models.DateMatchHistory;
  let io = null;

  // POST /<plural>/<name>, body as the SDK sends it; the answer is the JSON root.
  function remote(M, name, fn, isArray) {
    M[name] = fn;
    M.remoteMethod(name, {
      accepts: [{arg: 'req', type: 'object', http: {source: 'req'}},
        {arg: 'body', type: 'object', http: {source: 'body'}}],
      returns: {arg: 'data', type: isArray ? 'array' : 'object', root: true},
      http: {verb: 'post', path: '/' + name},
    });
  }
  async function caller(req) {
    const user = req.accessToken && await AppUser.findById(req.accessToken.userId);
    if (!user) throw httpError(401, 'Authorization required');
    return user;
  }
  async function dateOf(me, id) {
    const h = id && await DMH.findById(id);
    if (!h || ![h.likedBy, h.likedTo].includes(me.id)) throw httpError(404, 'No such date match of the caller');
    return h;
  }
  const page = (list, body, size) => list.slice(num(body.skip) || 0).slice(0, num(body.limit) > 0 ? num(body.limit) : size);
  const notify = (appUserId, type, message, dateMatchHistoryId) =>
    FlootNotification.create({appUserId, type, message, dateMatchHistoryId});
  const nearest = (at) => places.slice().sort((p, q) => metres(at, p) - metres(at, q));
  function summary(u) {
    if (!u) return undefined;
    const {id, name, age, sex, tagline, profilePic, images} = plain(u);
    return {id, name, age, sex, tagline, profilePic, images};
  }

  // Each new user gets the CurrentPreference the preferences screen loads and updates.
  AppUser.observe('after save', async (ctx) => {
    if (ctx.isNewInstance) await CurrentPreference.create({appUserId: ctx.instance.id, availableSchedule: [], visibility: true});
  });

  // A date match is read with its two users' current data (the rows and screens read it).
  // A confirmed date reads its chat open from 2 hours before its start until its day is over
  // (the app closes it again on its own rule). The start is the app's scheduledMinTimeUTC (that
  // day at minTimeHour in the device's zone, with its offset), else scheduleDate's day at
  // scheduleTime.minTimeHour.
  DMH.observe('loaded', async (ctx) => {
    const d = ctx.data;
    if (d && d.status === 'meeting confirmed' && d.confirmationUser1 && d.confirmationUser2) {
      const start = Date.parse(d.scheduledMinTimeUTC) || atHour(d.scheduleDate, (d.scheduleTime || {}).minTimeHour);
      const now = Date.now();
      if (now >= start - 2 * 3600e3 && now < atHour(d.scheduledMinTimeUTC || d.scheduleDate, 24)) d.isChatActive = true;
    }
    if (!d || !d.likedBy || !d.likedTo) return;
    const [by, to] = await Promise.all([AppUser.findById(d.likedBy), AppUser.findById(d.likedTo)]);
    d.likedByUser = summary(by);
    d.likedToUser = summary(to);
    d.usersData = [d.likedByUser, d.likedToUser].filter(Boolean);
  });

  // ---- AppUser ----
  remote(AppUser, 'loginWithFb', async (req, body) => {
    // The Facebook stand-in's access token is the Facebook account id.
    const fbId = String(body.accessToken || body.access_token || body.token || '').trim();
    if (!fbId) throw httpError(400, 'accessToken (the Facebook token) is required');
    let user = await AppUser.findOne({where: {fbId}});
    if (!user) {
      user = await AppUser.create({fbId, username: `fb${fbId}`, email: `fb${fbId}@example.com`,
        password: crypto.randomBytes(16).toString('hex')});
    }
    const token = await user.createAccessToken();
    return Object.assign(token.toJSON(), {user: user.toJSON()});
  });

  const notProfile = ['id', 'fbId', 'email', 'username', 'password', 'realm', 'emailVerified',
    'verificationToken', 'added', 'updated'];
  remote(AppUser, 'updateUserProfile', async (req, body) => {
    const me = await caller(req);
    // The profile is the body's object argument other than ctx (the SDK names it "data").
    const data = Object.keys(body).filter((k) => k !== 'ctx' && body[k] && typeof body[k] === 'object' &&
      !Array.isArray(body[k])).map((k) => body[k])[0] || {};
    const fields = {};
    for (const k of Object.keys(data)) if (data[k] != null && !notProfile.includes(k)) fields[k] = data[k];
    await me.updateAttributes(fields);
    const pref = await CurrentPreference.findOne({where: {appUserId: me.id}});
    const own = {};
    if (me.sex != null) own.sex = me.sex;
    if (me.age != null) own.age = me.age;
    if (pref) await pref.updateAttributes(own);
    return me;
  });

  // ---- CurrentPreference ----
  const notPreference = ['id', 'appUserId', 'added', 'updated', 'users', 'sex', 'age'];
  remote(CurrentPreference, 'updateCurrentPreference', async (req, body) => {
    const me = await caller(req);
    const pref = body.currentPreferenceId && await CurrentPreference.findById(body.currentPreferenceId);
    if (!pref || pref.appUserId !== me.id) throw httpError(404, 'No such preference of the caller');
    const obj = body.preferenceObj || {};
    // The screen sends its whole state: no searches left means an empty schedule.
    const fields = {availableSchedule: Array.isArray(obj.availableSchedule) ? obj.availableSchedule : []};
    for (const k of Object.keys(obj)) if (obj[k] != null && !notPreference.includes(k) && !(k in fields)) fields[k] = obj[k];
    return pref.updateAttributes(fields);
  });

  remote(CurrentPreference, 'searchPotentialMatches', async (req, body) => {
    const me = await caller(req);
    const pref = plain(await CurrentPreference.findOne({where: {appUserId: me.id}})) || {};
    const gp = pref.genderPreference || {};
    const sexes = ['male', 'female'].filter((s) => bool(gp[s]));
    const ar = pref.ageRange || {};
    const acted = new Set();
    for (const h of await DMH.find({where: {likedBy: me.id}})) acted.add(h.likedTo);
    for (const h of await DMH.find({where: {likedTo: me.id, status: {inq: MATCHED}}})) acted.add(h.likedBy);
    // The cursor is the position reached in the list of all users, oldest first.
    const users = await AppUser.find({order: ['added ASC', 'id ASC']});
    const limit = num(body.limit) > 0 ? num(body.limit) : 40;
    const data = [];
    let i = Math.max(0, num([].concat(body.skip || [])[0]) || 0);
    for (; i < users.length && data.length < limit; i++) {
      const u = users[i];
      if (u.id === me.id || acted.has(u.id)) continue;
      if (sexes.length && !sexes.includes(u.sex)) continue;
      if (num(u.age) < num(ar.min) || num(u.age) > num(ar.max)) continue;
      if ((ar.min != null || ar.max != null) && isNaN(num(u.age))) continue;
      data.push(u.toJSON());
    }
    return {cursor: [i], data};
  });

  // ---- DateMatchHistory ----
  const schedules = (p) => ((p && p.availableSchedule) || []).filter((s) => s && typeof s === 'object');
  function days(list) {
    const byDay = new Map();
    for (const s of list) for (const d of s.preferedDate || []) if (d && d.date && !byDay.has(dayOf(d.date))) byDay.set(dayOf(d.date), d);
    return [...byDay.keys()].sort().map((k) => byDay.get(k));
  }
  function point(s) {
    const g = s.geoPoint || {};
    const at = {lat: num(g.latitude), lng: num(g.longitude)};
    return isFinite(at.lat) && isFinite(at.lng) ? at : null;
  }
  const shop = (p) => ({name: p.name, vicinity: `${p.street}, ${p.city}`, geometry: {location: {lat: p.lat, lng: p.lng}}});

  // h: the first liker's like of b, now returned; a: the first liker.
  async function makeMatch(h, a, b) {
    const [pa, pb] = await Promise.all([a, b].map((u) => CurrentPreference.findOne({where: {appUserId: u.id}})));
    const sa = schedules(plain(pa)), sb = schedules(plain(pb));
    const da = days(sa), db = days(sb);
    const fields = {status: 'match', matchDate: new Date(), isDateMatch: false, isTimingMatch: false,
      isIntersect: false, isChatActive: false, isExpired: false};
    for (const x of da) {
      const y = db.find((d) => dayOf(d.date) === dayOf(x.date));
      if (!y) continue;
      const minTime = Math.max(num(x.minTime), num(y.minTime)), maxTime = Math.min(num(x.maxTime), num(y.maxTime));
      if (!fields.isDateMatch) Object.assign(fields, {isDateMatch: true, matchingDate: x.date});
      if (minTime < maxTime) {
        Object.assign(fields, {isTimingMatch: true, matchingDate: x.date, matchingTime: {minTime, maxTime}});
        break;
      }
    }
    // The venue: the place nearest the middle of the two closest searches; they intersect when
    // their distance is within the sum of their search radii (metres).
    let best = null;
    for (const x of sa) {
      for (const y of sb) {
        const p = point(x), q = point(y);
        if (p && q && (!best || metres(p, q) < best.d)) best = {d: metres(p, q), p, q, reach: (num(x.distanceMax) || 0) + (num(y.distanceMax) || 0)};
      }
    }
    const centre = best ? {lat: (best.p.lat + best.q.lat) / 2, lng: (best.p.lng + best.q.lng) / 2} :
      sa.concat(sb).map(point).find(Boolean);
    const place = centre ? nearest(centre)[0] : places[0];
    fields.isIntersect = !!best && best.d <= best.reach;
    fields.datePlace = {name: place.name, address: `${place.street}, ${place.city}`, latLong: {lat: place.lat, lng: place.lng}};
    await h.updateAttributes(fields);
    await UserMatchHistory.create({dateMatchHistoryId: h.id, appUserId: a.id, status: 'match',
      UserOneDateTiming: {appUserId: a.id, preferedDate: da.slice(0, 3)},
      UserTwoDateTiming: {appUserId: b.id, preferedDate: db.slice(0, 3)},
      availableSchedule: sa.concat(sb), dateShopAddress: {shop: shop(place)},
      shopDetail: {contactNumber: place.phone, website: place.website, openingHours: place.openingHours || []}});
    await notify(a.id, 'matched', `You and ${b.name || 'your match'} have liked each other`, h.id);
    await notify(b.id, 'matched', `You and ${a.name || 'your match'} have liked each other`, h.id);
    return DMH.findById(h.id);
  }

  remote(DMH, 'updateCreateDateMatchHistory', async (req, body) => {
    const me = await caller(req);
    const likedTo = String(body.likedTo || ''), status = body.status;
    if (!['like', 'unlike'].includes(status)) throw httpError(400, 'status must be "like" or "unlike"');
    const other = likedTo && likedTo !== me.id && await AppUser.findById(likedTo);
    if (!other) throw httpError(400, 'likedTo must be another user');
    const theirs = await DMH.findOne({where: {likedBy: likedTo, likedTo: me.id}});
    const mine = await DMH.findOne({where: {likedBy: me.id, likedTo}});
    const matched = [theirs, mine].find((h) => h && MATCHED.includes(h.status));
    if (matched) return matched;
    if (status === 'like' && theirs && theirs.status === 'like') {
      if (mine) await mine.destroy();
      return makeMatch(theirs, other, me);
    }
    return mine ? mine.updateAttributes({status}) : DMH.create({likedBy: me.id, likedTo, status});
  });

  remote(DMH, 'checkForMultiDates', async (req, body) => {
    const me = await caller(req);
    const confirmed = await DMH.find({where: {or: [{likedBy: me.id}, {likedTo: me.id}], status: 'meeting confirmed'}});
    return {value: confirmed.some((h) => dayOf(h.scheduleDate) === dayOf(body.scheduleDate) &&
      [h.confirmationUser1, h.confirmationUser2].some((c) => c && c.id === me.id))};
  });

  remote(DMH, 'updateDateMatchStatus', async (req, body) => {
    const me = await caller(req);
    const h = await dateOf(me, body.dateMatchHistoryId);
    const partner = h.likedBy === me.id ? h.likedTo : h.likedBy;
    const who = me.name || 'Your match';
    if (!MATCHED.includes(h.status)) throw httpError(400, 'Not a match yet');
    if (body.status === 'cancelled') {
      const now = new Date();
      await h.updateAttributes({status: 'cancelled', cancelledBy: me.id, cancelledDate: now,
        showCancelledDate: new Date(now.getTime() + DAY), isChatActive: false});
      await notify(partner, 'cancelled', `${who} cancelled your date`, h.id);
    } else if (body.status === 'meeting confirmed') {
      if (h.status === 'cancelled') throw httpError(400, 'This date was cancelled');
      if (!body.scheduleDate) throw httpError(400, 'scheduleDate is required');
      const mine = {id: me.id, status: true, scheduleDate: body.scheduleDate, scheduleTime: body.scheduleTime || {}};
      const first = h.confirmationUser1;
      if (h.status === 'meeting confirmed' && first && first.id !== me.id && !h.confirmationUser2 &&
          dayOf(first.scheduleDate) === dayOf(body.scheduleDate)) {
        // The partner's proposal accepted: the date is confirmed on its schedule, chat opens.
        await h.updateAttributes({confirmationUser2: mine, isChatActive: true});
        await notify(partner, 'confirmed', `${who} confirmed your date on ${dayOf(h.scheduleDate)}`, h.id);
      } else {
        // A first confirmation (or a new day): it proposes the schedule and waits for the partner.
        const time = body.scheduleTime || {};
        h.unsetAttribute('confirmationUser2');
        h.setAttributes({status: 'meeting confirmed', confirmationUser1: mine, scheduleDate: body.scheduleDate,
          scheduleTime: time, scheduledMinTime: num(time.minTimeHour) || 0,
          scheduledMinTimeUTC: body.scheduledMinTimeUTC || '', isChatActive: false});
        await h.save();
        // A "matched" notification opens the match screen, where the partner confirms.
        await notify(partner, 'matched', `${who} confirmed a date on ${dayOf(body.scheduleDate)} and waits for you`, h.id);
      }
    } else {
      throw httpError(400, 'status must be "meeting confirmed" or "cancelled"');
    }
    return DMH.findById(h.id);
  });

  async function datesOf(me, keep) {
    const all = await DMH.find({where: {or: [{likedBy: me.id}, {likedTo: me.id}]}, order: 'updated DESC'});
    return all.filter(keep);
  }
  remote(DMH, 'fetchPastMatchHistory', async (req, body) =>
    page(await datesOf(await caller(req), (h) => MATCHED.includes(h.status)), body, 10), true);
  remote(DMH, 'fetchPastConfirmHistory', async (req, body) =>
    page(await datesOf(await caller(req), (h) => h.status === 'meeting confirmed' &&
      h.confirmationUser1 && h.confirmationUser2), body, 10), true);

  // ---- FlootNotification ----
  remote(FlootNotification, 'fetchNotification', async (req, body) => {
    const me = await caller(req);
    return page(await FlootNotification.find({where: {appUserId: me.id}, order: 'added DESC'}), body, 10);
  }, true);

  // ---- Chat ----
  Chat.observe('after save', async (ctx) => {
    if (!ctx.isNewInstance || !io) return;
    const chat = ctx.instance.toJSON();
    for (const socket of io.sockets.sockets.values()) {
      const subs = socket.data.subscriptions || [];
      if (subs.some((s) => s.model === 'Chat' && Object.keys(s.where).every((k) => String(chat[k]) === String(s.where[k])))) {
        socket.emit('Chat:dataAdded', chat);
      }
    }
  });
  remote(Chat, 'subscribe', async (req, body) => {
    const me = await caller(req);
    const where = body.where || {};
    if (where.dateMatchHistoryId) await dateOf(me, where.dateMatchHistoryId);
    return {model: 'Chat', where, event: 'Chat:dataAdded'};
  });

  // ---- Feedback, ContactUs ----
  const endOf = (h) => {
    const t = h.scheduleTime || {};
    return atHour(h.scheduleDate, t.maxTimeHour != null ? t.maxTimeHour : t.minTimeHour);
  };
  remote(Feedback, 'checkFeedbackStatus', async (req) => {
    const me = await caller(req);
    const given = new Set((await Feedback.find({where: {appUserId: me.id}})).map((f) => f.dateMatchHistoryId));
    const due = (await datesOf(me, (h) => h.status === 'meeting confirmed' && h.confirmationUser1 &&
      h.confirmationUser2 && !given.has(h.id) && endOf(h) <= Date.now())).sort((x, y) => endOf(y) - endOf(x))[0];
    return due ? {status: 'show', dateMatchHistoryId: due.id} : {status: 'hide'};
  });
  remote(Feedback, 'createFeedback', async (req, body) => {
    const me = await caller(req);
    const h = await dateOf(me, body.dateMatchHistoryId);
    const data = {appUserId: me.id, dateMatchHistoryId: h.id, feedback: Array.isArray(body.feedback) ? body.feedback : [],
      commnet: String(body.comment != null ? body.comment : body.commnet || ''), isDateCancelled: bool(body.isDateCancelled)};
    const old = await Feedback.findOne({where: {appUserId: me.id, dateMatchHistoryId: h.id}});
    return old ? old.updateAttributes(data) : Feedback.create(data);
  });
  remote(ContactUs, 'createContactus', async (req, body) => {
    const o = body.contactUsObject || {};
    const data = {name: String(o.name || '').trim(), email: String(o.email || '').trim(), message: String(o.message || '').trim()};
    if (!data.name || !data.email || !data.message) throw httpError(422, 'name, email and message are required');
    if (req.accessToken) data.appUserId = String(req.accessToken.userId);
    if (o.dateMatchHistoryId) data.dateMatchHistoryId = o.dateMatchHistoryId;
    return ContactUs.create(data);
  });

  // ---- Images ----
  remote(AmazonImage, 'getUrl', async (req, body) => {
    const container = path.basename(String(body.container || '')), name = path.basename(String(body.name || ''));
    const opt = body.options || {};
    const file = [opt.type === 'prefix' && opt.value ? opt.value + name : null, name]
      .find((n) => n && fs.existsSync(path.join(uploadDir, container, n)));
    if (!file) throw httpError(404, 'No such image');
    const url = imageUrls(req, container, file);
    return {defaultUrl: url.defaultUrl, signedUrl: url.unSignedUrl, unSignedUrl: url.unSignedUrl};
  });

  // GET /maps/api/geocode/json?latlng=lat,lng: the stand-in's places within 25 km, nearest first.
  function geocode(req, res) {
    const [lat, lng] = String(req.query.latlng || '').split(',').map(num);
    if (!isFinite(lat) || !isFinite(lng)) return res.json({results: [], status: 'INVALID_REQUEST'});
    const part = (long_name, ...types) => ({long_name, short_name: long_name, types});
    const near = nearest({lat, lng}).filter((p) => metres({lat, lng}, p) <= 25000);
    res.json({status: near.length ? 'OK' : 'ZERO_RESULTS', results: near.map((p) => ({
      address_components: [part(p.name, 'point_of_interest', 'establishment'), part(p.street, 'route'),
        part(p.city, 'locality', 'political'), part(p.county, 'administrative_area_level_2', 'political'),
        part(p.state, 'administrative_area_level_1', 'political'), part(p.country, 'country', 'political'),
        part(p.postalCode, 'postal_code')],
      formatted_address: `${p.name}, ${p.street}, ${p.city}, ${p.state} ${p.postalCode}, ${p.country}`,
      geometry: {location: {lat: p.lat, lng: p.lng}, location_type: 'ROOFTOP'},
      types: ['point_of_interest', 'establishment'],
    }))});
  }

  // socket.io: emit "subscribe" {model: "Chat", where: {dateMatchHistoryId}}; each new Chat that
  // matches comes back as "Chat:dataAdded".
  function attachSockets(server) {
    io = server;
    io.on('connection', (socket) => {
      socket.data.subscriptions = [];
      socket.on('subscribe', (msg, ack) => {
        if (typeof msg === 'string') try { msg = JSON.parse(msg); } catch (e) { msg = null; }
        if (msg && msg.model) socket.data.subscriptions.push({model: msg.model, where: msg.where || {}});
        if (typeof ack === 'function') ack({subscribed: !!(msg && msg.model)});
      });
    });
  }

  return {geocode, attachSockets};
};
