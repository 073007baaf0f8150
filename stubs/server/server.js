// Backend stand-in for the Evrolia app (the real backend can't be had here): a small LoopBack 3
// server with a memory store, REST under /api with the paths the app's SDK repositories call,
// the custom remote methods the app uses (methods.js), image upload/download, a geocoding route
// in the shape of Google's, and the socket.io chat channel ("subscribe" -> "Chat:dataAdded").
// Listens on 127.0.0.1, port from PORT (default 3000).
'use strict';
const loopback = require('loopback');
const fs = require('fs');
const os = require('os');
const path = require('path');
const multer = require('multer');
const {Server} = require('socket.io');

const app = loopback();
const db = loopback.createDataSource('db', {connector: 'memory'});
const stringId = {type: 'string', id: true, defaultFn: 'uuidv4'};

function define(name, plural, properties, extra) {
  const M = loopback.createModel(Object.assign({
    name, base: 'PersistedModel',
    properties: Object.assign({id: stringId, added: {type: 'date', defaultFn: 'now'}, updated: 'date'}, properties),
    options: {plural, strict: false, idInjection: false, replaceOnPUT: false},
  }, extra));
  app.model(M, {dataSource: db, public: true});
  M.observe('before save', async (ctx) => { (ctx.instance || ctx.data).updated = new Date(); });
  // The SDK sends a null id on create and its "<model>Id" path parameter in the update body.
  M.beforeRemote('create', async (ctx) => { if (ctx.args.data && ctx.args.data.id == null) delete ctx.args.data.id; });
  M.beforeRemote('prototype.patchAttributes', async (ctx) => {
    const data = ctx.args.data || {};
    delete data[name.charAt(0).toLowerCase() + name.slice(1) + 'Id'];
    for (const k of Object.keys(data)) if (k === 'id' || data[k] == null) delete data[k];
  });
  return M;
}

const AppAccessToken = loopback.createModel({
  name: 'AppAccessToken', base: 'AccessToken',
  properties: {userId: 'string'},
  relations: {user: {type: 'belongsTo', model: 'AppUser', foreignKey: 'userId'}},
});
app.model(AppAccessToken, {dataSource: db, public: false});

const AppUser = define('AppUser', 'AppUsers', {
  fbId: 'string', name: 'string', tagline: 'string', age: 'number', sex: 'string',
  companyName: 'string', jobTitle: 'string', university: 'string', degree: 'string',
  profilePic: 'object', images: 'any',
}, {
  base: 'User',
  relations: {accessTokens: {type: 'hasMany', model: 'AppAccessToken', foreignKey: 'userId', options: {disableInclude: true}}},
  options: {plural: 'AppUsers', strict: false, idInjection: false, replaceOnPUT: false, emailVerificationRequired: false},
});
define('installation', 'installations', {});
define('CurrentPreference', 'CurrentPreferences', {appUserId: 'string'});
define('DateMatchHistory', 'DateMatchHistories', {likedBy: 'string', likedTo: 'string', status: 'string'});
define('UserMatchHistory', 'UserMatchHistories', {dateMatchHistoryId: 'string', appUserId: 'string'});
define('FlootNotification', 'FlootNotifications', {appUserId: 'string', type: 'string', message: 'string'});
define('Chat', 'Chats', {dateMatchHistoryId: 'string', senderId: 'string', receiverId: 'string', message: 'string', guid: 'string'});
define('Feedback', 'Feedbacks', {appUserId: 'string', dateMatchHistoryId: 'string'});
define('ContactUs', 'ContactUs', {name: 'string', email: 'string', message: 'string', appUserId: 'string'});
define('CompanyInfo', 'CompanyInfos', {type: 'string', html: 'string'});
define('AmazonImage', 'AmazonImages', {});

// Uploaded files: UPLOAD_DIR/<container>/<name>, answered with URLs on this server.
const uploadDir = process.env.UPLOAD_DIR || fs.mkdtempSync(path.join(os.tmpdir(), 'evrolia-stand-in-'));
function imageUrls(req, container, name) {
  const defaultUrl = `/api/containers/${encodeURIComponent(container)}/download/${encodeURIComponent(name)}`;
  return {defaultUrl, unSignedUrl: `${req.protocol}://${req.get('host')}${defaultUrl}`};
}
const places = require('./data/places.json').places;
const methods = require('./methods')(app, {places, uploadDir, imageUrls});

app.use(loopback.token({model: AppAccessToken}));

const upload = multer({dest: path.join(uploadDir, '.incoming')});
app.post('/api/containers/:container/upload', upload.any(), (req, res) => {
  const file = (req.files || [])[0];
  if (!file) return res.status(400).json({error: {statusCode: 400, message: 'No file in the multipart body'}});
  const container = path.basename(req.params.container);
  const name = `${Date.now()}_${path.basename(file.originalname || 'image').replace(/[^\w.-]/g, '_')}`;
  fs.mkdirSync(path.join(uploadDir, container), {recursive: true});
  fs.renameSync(file.path, path.join(uploadDir, container, name));
  // LoopBack storage's answer shape, which the SDK's CustomFileRepository reads.
  res.json({result: {files: {file: [{container, name, type: file.mimetype, size: file.size, url: imageUrls(req, container, name)}]}, fields: {}}});
});
app.get('/api/containers/:container/download/:file', (req, res) => {
  const file = path.join(uploadDir, path.basename(req.params.container), path.basename(req.params.file));
  if (!fs.existsSync(file)) return res.status(404).json({error: {statusCode: 404, message: 'No such file'}});
  res.sendFile(file);
});
app.get('/maps/api/geocode/json', methods.geocode);
app.use('/api', loopback.rest());

async function seed() {
  await app.models.CompanyInfo.create(require('./data/company-info.json').entries);
}

if (require.main === module) {
  seed().then(() => {
    const port = Number(process.env.PORT || 3000);
    const server = app.listen(port, '127.0.0.1', () => {
      console.log(`Backend stand-in listening on http://127.0.0.1:${port} (REST /api, files in ${uploadDir})`);
    });
    methods.attachSockets(new Server(server, {allowEIO3: true, cors: {origin: true}}));
  });
}
module.exports = app;
